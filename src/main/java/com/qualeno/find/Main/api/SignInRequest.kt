/*
 * Sends a sign-in call to the score sign path with fixed app and sign type parameters, and expects
 * a String result.
 */
package com.qualeno.find.Main.api

import com.qualeno.rpc.BaseRpcRequest
import org.json.JSONObject

class SignInRequest : BaseRpcRequest<String>() {
   override fun getPath(): String {
      return "apiv1/score/do_sign"
   }

   override fun buildParams(): JSONObject {
      return JSONObject().apply {
         put("app_type","wscn")
         put("sign_type","normal")
      }
   }
}
