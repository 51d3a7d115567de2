/*
 * Buffers chat-room banner messages in arrival order and hands them out either one at a time
 * through pollBanner or, for an open-noble banner at the head, as a display list. takeNobleShows
 * takes the head banner only when its type is 1 and it is a ChatRoomOpenNobleShowBean. In any
 * other case it returns an empty list and leaves the banner queued.
 */
package com.evmebex.chatroom.manager;

import com.evmebex.chatroom.cmd.bean.ChatRoomCMDBannerBase;
import com.evmebex.chatroom.cmd.bean.ChatRoomOpenNobleShowBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NobleBannerQueue {
    private static NobleBannerQueue instance;

    public static NobleBannerQueue getInstance() {
        if (instance == null) {
            synchronized (NobleBannerQueue.class) {
                if (instance == null) {
                    instance = new NobleBannerQueue();
                }
            }
        }
        return instance;
    }

    /**
     * ConcurrentLinkedQueue rejects null, so enqueueBanner(null) throws NullPointerException.
     */
    private ConcurrentLinkedQueue<ChatRoomCMDBannerBase> bannerQueue = new ConcurrentLinkedQueue<>();
    private List<ChatRoomOpenNobleShowBean> nobleShows;

    public void enqueueBanner(ChatRoomCMDBannerBase banner) {
        if (null == bannerQueue) {
            bannerQueue = new ConcurrentLinkedQueue<>();
        }
        bannerQueue.add(banner);
    }

    /**
     * Returns the same list object on every call, cleared first, so a caller still holding the
     * previous result sees it emptied.
     */
    public List<ChatRoomOpenNobleShowBean> takeNobleShows() {
        resetNobleShows();

        ChatRoomCMDBannerBase banner = bannerQueue.peek();
        if (banner != null && banner.getType() == 1 && banner instanceof ChatRoomOpenNobleShowBean) {
            bannerQueue.poll();
            nobleShows.add((ChatRoomOpenNobleShowBean) banner);
            // The banner is wrapped by two placeholder beans with room id -1, giving [placeholder,
            // banner, placeholder].
            ChatRoomOpenNobleShowBean openNobleShowBean=new ChatRoomOpenNobleShowBean();
            openNobleShowBean.setRoomID(-1);
            nobleShows.add(0,openNobleShowBean);
            ChatRoomOpenNobleShowBean openNobleShowBeanLast=new ChatRoomOpenNobleShowBean();
            openNobleShowBeanLast.setRoomID(-1);
            nobleShows.add(nobleShows.size(),openNobleShowBeanLast);
        }
        return nobleShows;
    }

    private void resetNobleShows() {
        if (nobleShows == null) {
            nobleShows = new ArrayList<>();
        } else {
            nobleShows.clear();
        }
    }

    public ChatRoomCMDBannerBase pollBanner() {
        return bannerQueue.poll();
    }

    /**
     * Empties the queue but leaves the last noble list as it was.
     */
    public void clear() {
        if (null != bannerQueue)
            bannerQueue.clear();
    }

}
