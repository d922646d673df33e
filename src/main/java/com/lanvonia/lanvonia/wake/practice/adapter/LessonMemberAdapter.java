/*
 * Binds one member row: the nickname, a contact-phone line built from mobile, and the avatar
 * loaded from uIconUrl with the default head image on error.
 */
package com.lanvonia.lanvonia.wake.practice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvonia.lanvonia.bean.practice.LessonMemberBean;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.image.ImageLoader;

public class LessonMemberAdapter extends BaseQuickAdapter<LessonMemberBean, BaseViewHolder> {

    public LessonMemberAdapter() {
        super(R.layout.view_member_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonMemberBean item) {
        bindMember(helper,item);
    }

    protected void bindMember(BaseViewHolder helper, LessonMemberBean item) {
        // A null item leaves the row's views untouched.
        if (item == null) {
            return;
        }

        helper.<TextView>getView(R.id.tv_membe_name).setText(item.nickName);

        helper.setText(R.id.tv_member_mobile, "联系电话：" + item.mobile);

        ImageView headView = helper.getView(R.id.iv_member_head);
        ImageLoader.getInstance().loadUrlWithError(headView.getContext(),item.uIconUrl,headView,R.mipmap.user_head);

        // Sends taps on the call button to the adapter's item-child click listener, where the
        // caller handles them.
        helper.addOnClickListener(R.id.tv_call_him);
    }
}
