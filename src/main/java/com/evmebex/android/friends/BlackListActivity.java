/*
 * Shows the current user's blacklist by reading it from the local database first and then
 * refreshing it from the server. A worker thread queries the local table and hands the rows to
 * blackListHandler, which puts them into blackList and switches between the list and the empty
 * view. A successful server response is written to the local table, and then an EventSyncBlackList
 * is posted. onEvent answers that event by reading the database again, so the screen is filled
 * only from the local table. onDestroy drops the list and disposes the pending request.
 */
package com.evmebex.android.friends;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.R;
import com.evmebex.android.events.EventSyncBlackList;
import com.evmebex.android.friends.adapter.BlackListAdapter;
import com.evmebex.android.friends.model.FriendModel;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.adapter.BlankEntityAdapter;
import com.evmebex.greendao.callback.OnCompleteListener;
import com.evmebex.greendao.model.BlankEntity;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BlackListActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;

    private View noBlackView;

    /**
     * Backing list shared by the handler, the adapter and the item click listener; it is created
     * in loadBlackListFromDb and set to null in onDestroy.
     */
    private ArrayList<BlankEntity> blackList;

    private BlackListAdapter adapter;
    private ApiObserver request;
    /**
     * Message code used by loadBlackListFromDb; it must equal the 1 that handleMessage checks, or
     * the rows read from the database are ignored.
     */
    private final int mode = 1;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the activity. That keeps the view updates in handleMessage on that thread, even
     * though the rows are sent from a worker thread.
     */
    private Handler blackListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                List<BlankEntity> list = (ArrayList<BlankEntity>) msg.obj;
                // blackList is null once onDestroy has run. A message still queued then would
                // throw at addAll, so such a message is dropped.
                if (blackList == null)
                    return;
                blackList.clear();
                // A null or empty result shows noBlackView instead of the list, and blackList
                // stays cleared in both cases.
                if (list != null && !list.isEmpty()) {
                    blackList.addAll(list);
                    noBlackView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    adapter.setItems(blackList);
                } else {
                    noBlackView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void initViews() {
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        super.setTitleBar(titleBar);
        setTitleText(getString(R.string.a_0258));
    }

    @Override
    protected void initData() {
        noBlackView = findViewById(R.id.no_black_view);
        listView = (ListView) findViewById(R.id.list_black);
        // blackList is still null at this point, so the rows reach the adapter later, through
        // setItems in the handler.
        adapter = new BlackListAdapter(this, listView, blackList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check skips a tap whose position is past the end of the list, for
                // example after the list was cleared by a reload.
                if (blackList != null && blackList.size() > position) {
                    BlankEntity blank = blackList.get(position);
                    if (blank != null) {
                        UserRelationHelper.openUserInfo(BlackListActivity.this, blank.getUser_id(), true);
                    }
                }
            }
        });
        // Local rows are requested first; the server call then refreshes the table and leads to a
        // second local read through onEvent.
        loadBlackListFromDb();
        syncBlackList();
    }
    
    /**
     * 从服务器拉取黑名单
     */
    public synchronized void syncBlackList() {
    	// The observer is kept in request so that onDestroy can dispose it; a new call replaces
    	// the reference to the earlier observer.
    	request = new ApiObserver<Object>(null, new BlackListResultObserver(), new BlackListErrorObserver());
    	FriendModel.getInstance().getBlacklist(UserStore.getHxUserId(), UserStore.getHxUserToken(), request);
    }
    
    /**
     * 在子线程读取本地黑名单，交给 handler 刷新列表
     */
    private void loadBlackListFromDb() {
        if (blackList == null)
            blackList = new ArrayList<BlankEntity>();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on the worker thread because queryAll reads the database; the result
                // travels to the handler as msg.obj.
                List<BlankEntity> list = DaoFactory.getBlankDao().queryAll();
                Message m = blackListHandler.obtainMessage();
                m.obj = list;
                m.what = mode;
                blackListHandler.sendMessage(m);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (blackList != null) {
            blackList.clear();
            blackList = null;
        }
        if (request != null) {
            request.dispose();
            request = null;
        }
        super.onDestroy();
    }

    /**
     * Received after the server result has been saved, and reloads the rows from the database.
     */
    @Subscribe
    public void onEvent(EventSyncBlackList event) {
        loadBlackListFromDb();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }
    
    /**
     * 黑名单请求成功回调：写入本地库后通知刷新
     */
    private class BlackListResultObserver implements ApiObserver.NextListener<Object> {

        @Override
        public void observerOnNext(Object dataObj) {
        	try {
				GsonBuilder builder = new GsonBuilder();
		        builder.registerTypeAdapter(BlankEntity.class, new BlankEntityAdapter());
		        Gson gson = builder.create();
		        // dataObj is turned back into JSON and parsed again as List<BlankEntity>, so
		        // BlankEntityAdapter maps each element; a two-element JSON array becomes a
		        // two-entity list.
		        List<BlankEntity> blankList = gson.fromJson(gson.toJson(dataObj), new TypeToken<List<BlankEntity>>(){}.getType());
		        // For a non-empty result, the event is posted only after insertAll completes. A
		        // null or empty result clears the table and posts at once.
		        if (blankList != null && !blankList.isEmpty()) {
		        	DaoFactory.getBlankDao().insertAll(blankList, new OnCompleteListener() {
						@Override
						public void onComplete() {
							EventBus.getDefault().post(new EventSyncBlackList());
						}
					});
		        } else {
		            DaoFactory.getBlankDao().deleteAll();
		        	EventBus.getDefault().post(new EventSyncBlackList());
		        }
        	} catch (Exception e) {
        		// Parsing or database errors are only printed, so the rows already on screen stay
        		// as they were.
        		e.printStackTrace();
        	}
        }
    }
    
    /**
     * 黑名单请求失败回调
     */
    private class BlackListErrorObserver implements ApiObserver.ErrorCallback {

        @Override
        public void observerOnError(ApiException error) {
        	// The server's error text is shown as it is, and the list keeps its local rows.
        	ToastUtil.showToast(error.getErrorMsg());
        }
    	
    }
}
