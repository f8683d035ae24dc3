/*
 * Hosts two HistoryListFragment pages, Shared and Received, in a ViewPager2 with a custom tab view
 * each, and routes the search box to whichever page is showing. The pages list is rebuilt on every
 * onCreateView and is what the pager adapter, the tab mediator and the search handler all index,
 * so page order, tab titles and search targets stay matched by position.
 */
package com.nortafen.contacts.sharing.app.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ferfalk.simplesearchview.SimpleSearchView
import com.google.android.material.tabs.TabLayoutMediator
import com.nortafen.contacts.sharing.app.databinding.CustomTabBinding
import com.nortafen.contacts.sharing.app.databinding.FragmentHistoryBinding
import com.nortafen.contacts.sharing.app.models.FragmentsTitleFrag
import com.nortafen.contacts.sharing.app.models.MessageEvent
import com.nortafen.contacts.sharing.app.utils.AdsManager

/** The History tab: what the user shared and what was shared with them, a page each. */
class HistoryFragment : BaseFragment() {
    lateinit var mBinding: FragmentHistoryBinding
    private val pages = ArrayList<FragmentsTitleFrag>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set after the base attach; BaseFragment.onDetach clears it.
        isAttached = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentHistoryBinding.inflate(layoutInflater)
        // Cleared first so a recreated view does not append a second pair of pages.
        pages.clear()
        pages.add(FragmentsTitleFrag("Shared", HistoryListFragment.newInstance(HistoryListFragment.SHARED)))
        pages.add(FragmentsTitleFrag("Received", HistoryListFragment.newInstance(HistoryListFragment.RECEIVED)))
        // Passing this ties the pages to this fragment's child fragment manager and lifecycle.
        mBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size

            // Hands back the instance built above, the same object the search handler reaches by
            // position.
            override fun createFragment(position: Int): Fragment = pages[position].fragment
        }
        // attach links tab selection with pager scrolling; the lambda runs once per tab to give it
        // its own inflated view and title.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            val tabBinding = CustomTabBinding.inflate(layoutInflater)
            tabBinding.tab.text = pages[position].titleFrag
            tab.customView = tabBinding.root
        }.attach()
        mBinding.btnSearch.setOnClickListener { mBinding.searchView.showSearch() }
        mBinding.searchView.setOnQueryTextListener(object : SimpleSearchView.OnQueryTextListener {
            // Only the page currently shown receives the query; the other keeps its last filter
            // until it is shown and searched again.
            override fun onQueryTextChange(newText: String): Boolean {
                (pages[mBinding.viewPager.currentItem].fragment as HistoryListFragment)
                    .onMessageEvent(MessageEvent(newText))
                return true
            }
        })
        AdsManager.getInstance(requireContext()).loadBannerAd(mBinding.lnrAdView, requireActivity())
        return mBinding.root
    }

    companion object {
        private const val ARG_DATA = "position"

        fun newInstance(index: Int): HistoryFragment {
            val fragment = HistoryFragment()
            fragment.arguments = Bundle().apply { putInt(ARG_DATA, index) }
            return fragment
        }
    }
}
