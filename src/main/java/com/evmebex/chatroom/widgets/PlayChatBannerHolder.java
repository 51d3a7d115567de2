/*
 * Banner page holder that inflates one page layout and fills its circular image from each banner
 * item's image address. createView must run before updateView, because updateView draws into the
 * image view that createView looks up and keeps in a field.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.PlayChatBanner;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.banner.BannerHolder;
import com.evmebex.widgets.imageview.CircleImageView;

public class PlayChatBannerHolder  implements BannerHolder<PlayChatBanner> {
    private View itemView;
    private CircleImageView bannerImage;
    @Override
    public View createView(Context context) {
        itemView= LayoutInflater.from(context).inflate(R.layout.play_holder_banner_item,null);
        bannerImage=itemView.findViewById(R.id.iv_banner);
        return itemView;
    }

    @Override
    public void updateView(Context context, int position, PlayChatBanner data) {
        // Both drawable arguments are the same background resource.
        ImageLoader3.getInstance().load(data.getImg(),bannerImage,R.drawable.game_area_image_bg,R.drawable.game_area_image_bg);
    }
}
