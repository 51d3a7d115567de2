/*
 * Binds FocusonBean rows through BaseQuickAdapter, whose convert step hands each row to bindItem.
 * bindItem fills in the name, the avatar, either a flag icon or an introduction line, and a follow
 * button labelled from the bean's numeric state and ownerMode. Button taps go to
 * OnFocusClickListener with the row's current position, and taps on the row open the user's
 * profile. ownerMode is read during binding and the listener is read on click, so both should be
 * set before rows appear.
 */
package com.evmebex.android.friends.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.CommonFocusonTextView;
import com.evmebex.widgets.imageview.CircleImageView;

public class FocusonAdapter extends BaseQuickAdapter<FocusonBean, FocusonAdapter.FocusonViewHolder> {
    private OnFocusClickListener listener;
    /**
     * This only changes the fallback for states outside 1 to 4. In owner mode the fallback is "2"
     * with a_1403, and otherwise it is "1" with a_1402.
     */
    private boolean ownerMode;

    public FocusonAdapter() {
        super(R.layout.adapter_focuson_child);
    }

    @Override
    protected void convert(FocusonViewHolder helper, FocusonBean item) {
        bindItem(helper, item);
    }

    public void setOnFocusClickListener(OnFocusClickListener listener) {
        this.listener = listener;
    }

    public void setOwnerMode(boolean ownerMode) {
        this.ownerMode = ownerMode;
    }

    protected void bindItem(final FocusonViewHolder viewHolder, final FocusonBean bean) {
        viewHolder.nameView.setText(bean.getName());

        // A non-empty user_icon shows the flag and the cate_desc text. Otherwise the flag is
        // hidden, and the introduction, if there is one, fills the description slot.
        if (!StringUtils.isEmpty(bean.getUser_icon())) {
            viewHolder.flagView.setVisibility(View.VISIBLE);
            viewHolder.cateDescView.setVisibility(View.VISIBLE);
            viewHolder.cateDescView.setText(bean.getCate_desc());
            ImageLoader3.getInstance().loadIcon(bean.getUser_icon(), viewHolder.flagView,0,0);
        } else {
            viewHolder.flagView.setVisibility(View.GONE);

            if (!StringUtils.isEmpty(bean.getIntroduce())) {
                viewHolder.cateDescView.setText(bean.getIntroduce());
                viewHolder.cateDescView.setVisibility(View.VISIBLE);
                // The cast requires cate_desc's parent to be a LinearLayout. Any other parent
                // makes it throw ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.cateDescView.getLayoutParams();

                if (StringUtils.isEmpty(bean.getUser_icon())) {
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins(DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 5), 0, 0, 0);
                }
                viewHolder.cateDescView.setLayoutParams(params);
            } else {
                viewHolder.cateDescView.setVisibility(View.GONE);
            }
        }

        ImageLoader3.getInstance().loadUserAvatar(viewHolder.avatarView, bean.getMid(), UserStore.getHxUserId(), bean.getPhoto());

        // state must be a decimal integer string. A null or non-numeric state makes parseInt throw
        // NumberFormatException, and the bind fails.
        int state = Integer.parseInt(bean.getState());

        final String loginMid = UserStore.getHxUserId();

        // The logged-in user's own row has no follow button. When the logged-in id is empty, the
        // button is shown on every row.
        if (!TextUtils.isEmpty(loginMid) && loginMid.equals(bean.getMid())) {
            viewHolder.focusonView.setVisibility(View.GONE);
        } else {
            viewHolder.focusonView.setVisibility(View.VISIBLE);

            if (ownerMode) {
                // States 1 to 4 map the same way in both modes. Example: state 0 gives "2" with
                // a_1403 here, but "1" with a_1402 in the other branch.
                if (state == 1 || state == 4) {
                    viewHolder.focusonView.setFocusonName("1", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1402));
                } else if (state == 2) {
                    viewHolder.focusonView.setFocusonName("2", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1403));
                } else if (state == 3) {
                    viewHolder.focusonView.setFocusonName("3", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2218));
                }else {
                    viewHolder.focusonView.setFocusonName("2", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1403));
                }
            } else {
                if (state == 4) {
                    viewHolder.focusonView.setFocusonName("1", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1402));
                } else if (state == 3) {
                    viewHolder.focusonView.setFocusonName("3", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2218));
                } else if (state == 2) {
                    viewHolder.focusonView.setFocusonName("2", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1403));
                } else {
                    viewHolder.focusonView.setFocusonName("1", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1402));
                }
            }

            viewHolder.focusonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        // Reads the position at click time, which can differ from the position at
                        // bind time after inserts or removals.
                        listener.onFocusClick(viewHolder.getAdapterPosition(), bean);
                    }
                }
            });
        }

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The concatenation turns mid into a String, so a null mid becomes the text
                // "null".
                UserRelationHelper.openUserInfo(mContext, "" + bean.getMid(), true);
            }
        });
    }

    class FocusonViewHolder extends BaseViewHolder {
        private RelativeLayout itemLayout;
        private CircleImageView avatarView;
        private TextView nameView;
        private TextView cateDescView;
        private ImageView flagView;
        private CommonFocusonTextView focusonView;

        /**
         * Looks up the six row views once per holder, so later binds reuse them.
         */
        public FocusonViewHolder(View itemView) {
            super(itemView);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_view);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.user_name);

            flagView = (ImageView) itemView.findViewById(R.id.user_falg);
            cateDescView = (TextView) itemView.findViewById(R.id.cate_desc);
            focusonView = (CommonFocusonTextView) itemView.findViewById(R.id.mFocuson_info);
        }
    }

    /**
     * Receives taps on the follow button, together with the row's adapter position and its bean.
     */
    public interface OnFocusClickListener {
        void onFocusClick(int pos, FocusonBean item);
    }
}
