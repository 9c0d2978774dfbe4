/*
 * Shows a static page by inflating the goals subscription layout, with no view logic of its own;
 * newInstance builds it with an empty argument bundle.
 */
package com.jaltenia.moneyproandroid.ui.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jaltenia.moneyproandroid.R

class SubscriptionsGoalsDialogFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_subscriptions_page_goals, container, false)

    companion object {
        fun newInstance() : SubscriptionsGoalsDialogFragment {
            // The bundle holds no entries, so arguments is non-null but empty for any later
            // reader.
            val args = Bundle()
            val fragment = SubscriptionsGoalsDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
