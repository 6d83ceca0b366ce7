/*
 * Holds the figures a main screen observes: integral data, history count, account info and sign
 * state, each as LiveData. On creation it listens for account-change events. If the static `owner`
 * is a lifecycle owner, it also refreshes on every resume. Resume recounts history, fetches
 * integral data until one value arrives, and reloads account info. An account change reloads
 * account info and sign state.
 */
package com.qualeno.find.Main.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.richzjc.observer.EventCenter
import com.richzjc.observer.Observer
import com.qualeno.account.main.Manager.WSCNAccountManager
import com.qualeno.account.main.Manager.Events
import com.qualeno.account.main.entity.AccountInfoEntity
import com.qualeno.data.table.ArticleHistoryRealmEntity
import com.qualeno.find.Main.api.IntegralApi
import com.qualeno.find.Main.api.UserSignApi
import com.qualeno.find.Main.model.AccountInfoProvider
import com.qualeno.find.Main.model.IntegralEntity
import com.qualeno.find.Main.model.UserSignEntity
import com.qualeno.rpc.AccountCallback
import com.qualeno.rpc.coroutine.CoroutineLauncher
import io.realm.Realm

class MainViewModel :ViewModel(),Observer{
    /**
     * LiveData `value` may only be set on the main thread, so every writer below must run there.
     */
    val integralData= MutableLiveData<IntegralEntity>()
    val historyCount=MutableLiveData<Int>()
    val accountInfo=MutableLiveData<AccountInfoEntity>()
    val userSign=MutableLiveData<UserSignEntity>()

    init {
        // 6100 is the event id handled in update()
        EventCenter.getInstance().addObserver(this,Events.ACCOUNT_CHANGED)
        (owner as? LifecycleOwner)?.lifecycle?.addObserver(object:LifecycleObserver{
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onresumeMethod(){
                countHistory()
                // Integral data is fetched only until a value is stored, while history and account
                // info refresh on every resume.
                if (integralData.value==null){
                    fetchIntegral()
                }
                loadAccountInfo()
            }
        })
    }

    fun countHistory(){
        // A Realm is opened per call and closed after counting all history rows; a null result
        // counts as 0.
        val realm = Realm.getDefaultInstance()
        val results =
                realm.where(ArticleHistoryRealmEntity::class.java).findAll()
        historyCount.value =results?.size?:0
        realm.close()
    }

    private fun loadAccountInfo(){
        if(WSCNAccountManager.sharedInstance().isLoggedIn()){
            // Both callbacks ignore their arguments and publish whatever `AccountInfoProvider`
            // holds, so success and failure update observers alike.
            WSCNAccountManager.sharedInstance().requestAccountInfo(object : AccountCallback<AccountInfoEntity> {
                override fun onSuccess(t: AccountInfoEntity?, isFromCache: Boolean) {
                    accountInfo.value = AccountInfoProvider.getAccountInfo()
                }

                override fun onFailure(code: Int, message: String?) {
                    accountInfo.value = AccountInfoProvider.getAccountInfo()
                }
            })
        }else{
            // When logged out, null is published so observers clear the account display.
            accountInfo.value = null
        }
    }



    private fun fetchIntegral() {
        if (integralData.value==null){
            CoroutineLauncher.launch {
                integralData.value = CoroutineLauncher.execute(IntegralApi()).data()
            }
        }
    }

    fun fetchUserSign(){
        if(WSCNAccountManager.sharedInstance().isLoggedIn()){
            CoroutineLauncher.launch {
                userSign.value = CoroutineLauncher.execute(UserSignApi()).data()
            }
        }else{
            // Logged out clears the sign state rather than keeping a stale value.
            userSign.value = null
        }
    }


    override fun onCleared() {
        EventCenter.getInstance().unregister(this)
    }

    companion object {
        /**
         * Static and shared by every instance; it is read only in `init`.
         */
        var owner: ViewModelStoreOwner? = null
    }

    override fun update(eventId: Int, vararg args: Any?) {
        when(eventId){
            // An account change refreshes account info and sign state, but integral data is not
            // fetched again.
            Events.ACCOUNT_CHANGED->{
                loadAccountInfo()
                fetchUserSign()
            }
        }
    }
}
