/*
 * Binds a user list row to its view model. The constructor looks up six child views once.
 * initWithViewModel stores the model and calls update. update copies the image, name, email, their
 * colors, the disclosure icon and the error text from the model onto those views. Because the
 * model is held in a lateinit field, update must not run before initWithViewModel, and calling it
 * again after the model changes refreshes the row in place.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.ui.viewModel.MVPAWSUserListItemViewModel

class MVPAWSUserListItemViewHolder(
    itemView: View,
    listener: View.OnClickListener?,
    themeManager: MPThemeManager
) : MPBaseListItemViewHolder(itemView, listener, themeManager),
    IMVPBaseListItemViewHolder<MVPAWSUserListItemViewModel> {
    private val mHeader: View
    private val mUserImage: ImageView
    private val mUserName: TextView
    private val mErrorIndicator: TextView
    private val mDisclosureIndicator: ImageView
    private val mUserEmail: TextView

    /**
     * Set only by initWithViewModel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: MVPAWSUserListItemViewModel

    init {
        mHeader = itemView.findViewById<View>(R.id.header)
        mUserImage = itemView.findViewById<ImageView>(R.id.image)
        mUserName = itemView.findViewById<TextView>(R.id.username)
        mErrorIndicator = itemView.findViewById<TextView>(R.id.error_indicator)
        mDisclosureIndicator = itemView.findViewById<ImageView>(R.id.disclosure_indicator)
        mUserEmail = itemView.findViewById<TextView>(R.id.email)
    }

    override fun initWithViewModel(viewModel: MVPAWSUserListItemViewModel, position: Int) {
        model = viewModel
        update()
    }

    override fun update() {
        mUserImage.setImageDrawable(model.userImage)
        mUserName.setText(model.userName)
        mUserName.setTextColor(model.userNameTextColor)
        mUserEmail.setText(model.userEmail)
        mUserEmail.setTextColor(model.userEmailTextColor)
        mDisclosureIndicator.setImageDrawable(model.disclosureIndicatorImage)
        mErrorIndicator.setText(model.errorIndicatorText)
        // GONE rather than INVISIBLE, so a hidden error indicator takes up no space in the row.
        mErrorIndicator.setVisibility(if (model.errorIndicatorVisible) View.VISIBLE else View.GONE)

        // The lambda reads model when the header is clicked, so after a rebind it calls the
        // current model's handler. If that handler is null, the click does nothing.
        mHeader.setOnClickListener { view: View? -> model.handler?.onClick() }
    }
}
