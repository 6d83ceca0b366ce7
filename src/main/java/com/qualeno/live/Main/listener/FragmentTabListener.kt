/*
 * Calls refresh() on every fragment in the list that implements Refreshable whenever a tab is
 * selected; reselecting or unselecting a tab does nothing, and a null list is skipped.
 */
package com.qualeno.live.Main.listener

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.qualeno.live.Main.Refreshable

class FragmentTabListener(val fragments:List<Fragment>?):TabLayout.OnTabSelectedListener{
    override fun onTabSelected(tab: TabLayout.Tab?) {
        notifyFragments()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    fun notifyFragments(){
        fragments?.forEach {
          if (it is Refreshable){
              it.refresh()
          }
        }
    }
}
