/*
 * Reads the account info from the AccountManager instance on every call and keeps no copy, so
 * callers see its current value.
 */
package com.qualeno.find.Main.model

import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.main.entity.AccountInfoEntity

/** The signed-in user's profile kept by the account code after requestAccountInfo; null when signed out. */
object AccountInfoProvider {
    fun getAccountInfo(): AccountInfoEntity? = AccountManager.getInstance().accountInfo
}
