/*
 * Manages the logged-in user's friend rows. Each row is matched by parentId equal to the current
 * hx id and by compositeKeys: the friend's user id, "_", then that hx id. saveAll queues one async
 * transaction that, for each friend, refreshes the cached tag name and picture through
 * updateTagInfo and then inserts or replaces the row. Lookup, existence and delete methods rebuild
 * the same two conditions, and deleteAll keeps the row whose key pairs the user with themself.
 * markFollowed writes a per-account flag to preferences, not to the database.
 */
package com.evmebex.greendao.dao;

import android.util.Log;

import com.green.dao.FriendsEntityDao;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.core.parse.entity.base.Tags;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.callback.OnCompleteListener;
import com.evmebex.image.ImageHelper;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

public class FriendsManager extends BaseDao<FriendsEntity>{
	
	/**
	 * Returns true once the job is queued, not when the rows are written. The loop and the
	 * listener run later on the async thread, inside one transaction. Null or empty input returns
	 * false and the listener is never called.
	 */
	public boolean saveAll(final List<FriendsEntity> entities, final OnCompleteListener listener) {
		boolean result = false;
		if ( (entities == null || entities.isEmpty())) {
			return result;
		}
		try {
			AsyncSession async = DatabaseManager.getInstance().getDaoSession().startAsyncSession();
			async.runInTx(new Runnable() {
				@Override
				public void run() {
					for (FriendsEntity model : entities) {
						String userid = model.getUser_id();
						DaoFactory.getStrangerDao().findByUserId(userid);
						updateTagInfo(model);
						DaoFactory.getFriendsManager().save(model);
					}
					if (listener != null) {
						listener.onComplete();
					}
				}
			});
			result = true;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		
		return result;
	}
	
	/**
	 * Returns without change when no TagWithState exists for the friend. Otherwise it sets the
	 * tag's picture from the friend's id, the current hx id and the update time, and its name from
	 * the username. The Tags row is saved before the TagWithState that holds it.
	 */
	public static void updateTagInfo(FriendsEntity model){
		TagWithState tagWithState = DaoFactory.getTagWithStateManager().findByUserId(model.getUser_id());
		if(tagWithState==null){
			return;
		}
		Tags tags = tagWithState.getTaginfo();
		tags.setPic(ImageHelper.getInstance().getUserImage(model.getUser_id(),UserStore.getHxUserId(),model.getUpdate_time()));
		tags.setName(model.getUsername());

        tagWithState.setTaginfo(tags);
        DaoFactory.getTagsManager().save(tags);
		DaoFactory.getTagWithStateManager().save(tagWithState);
	}
	
	@Override
	public boolean save(FriendsEntity model) {
		boolean result = false;
		try {
			// A result of -1 or a caught exception yields false.
			long re = DatabaseManager.getInstance().getDaoSession().insertOrReplace(model);
			result = re != -1;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	/**
	 * Nothing is deleted first, so friends missing from the list keep their rows. Null or empty
	 * input queues nothing.
	 */
	public void replaceAll(List<FriendsEntity> entities,OnCompleteListener listener){
		saveAll(entities,listener);
	}
	
	/**
	 * 判断好友是否存在
	 * @param userid 好友的userid
	 */
	public boolean exists(String userid){
        QueryBuilder<FriendsEntity> queryBuilder = DatabaseManager.getInstance().getDaoSession().getFriendsEntityDao().queryBuilder();

        //friend's userid & me's hxid
        String compositeKey = userid+"_"+UserStore.getHxUserId();
        // Two where calls are joined with AND, so a row must match both the key and the parentId.
        queryBuilder.where(FriendsEntityDao.Properties.compositeKeys.eq(compositeKey));
        queryBuilder.where(FriendsEntityDao.Properties.parentId.eq(UserStore.getHxUserId()));
        List<FriendsEntity> records = queryBuilder.list();
        return !(records==null || records.isEmpty());
	}

	/**
	 * 删除好友
	 * @param userid 好友的userid
	 */
	public void deleteByUserId(String userid){
		QueryBuilder<FriendsEntity> queryBuilder = DatabaseManager.getInstance().getDaoSession().getFriendsEntityDao().queryBuilder();

		// Friend "42" seen by hx id "u7" gives "42_u7". Only the first matching row is deleted.
		String compositeKey = userid+"_"+ UserStore.getHxUserId();
		queryBuilder.where(FriendsEntityDao.Properties.compositeKeys.eq(compositeKey));
		queryBuilder.where(FriendsEntityDao.Properties.parentId.eq(UserStore.getHxUserId()));
		List<FriendsEntity> records = queryBuilder.list();
		if(records != null && !records.isEmpty()){
			delete(records.get(0));
		}
	}

	/**
	 * 加载所有好友
	 */
	public List<FriendsEntity> loadAll(){
		FriendsEntityDao friendsEntityDao = DatabaseManager.getInstance().getDaoSession().getFriendsEntityDao();
		return friendsEntityDao.queryBuilder()
				.where(FriendsEntityDao.Properties.parentId.eq(UserStore.getHxUserId()))
				.list();
	}

	/**
	 * 加载已排序的好友列表
	 */
	public List<FriendsEntity> loadSortedForCurrentUser(){
		// Same filter as loadAll, sorted ascending by userId.
		return DaoFactory.getFriendsManager().queryBuilder(FriendsEntity.class)
				.where(FriendsEntityDao.Properties.parentId.eq(UserStore.getHxUserId()))
				.orderAsc(FriendsEntityDao.Properties.userId)
				.list();
	}

	/**
	 * 保存实体
	 */
	public void saveFriend(FriendsEntity entity){
		save(entity);
	}

	/**
	 * 删除当前登录用户的所有好友
	 */
	public void deleteAll(){
		// For hx id "u7" the notEq condition keeps the row keyed "u7_u7", which is the user's own
		// entry. Every other friend row of that user is removed.
		QueryBuilder queryBuilder = DaoFactory.getFriendsManager().queryBuilder(FriendsEntity.class);
		queryBuilder.where(queryBuilder.and(FriendsEntityDao.Properties.parentId.eq(UserStore.getHxUserId()),
				FriendsEntityDao.Properties.compositeKeys.notEq(UserStore.getHxUserId()+"_"+UserStore.getHxUserId())));
		List<FriendsEntity> friends = queryBuilder.list();
		deleteList(friends, FriendsEntity.class);
	}

	/**
	 * 请参考{@code saveEntity}
	 * 删除时只更新实体
	 */
	public void deleteEntity(FriendsEntity entity){
		update(entity);
	}
	/**
	 * 查找好友
     */
	public FriendsEntity findByUserId(String userid){
		QueryBuilder<FriendsEntity> queryBuilder = DatabaseManager.getInstance().getDaoSession().getFriendsEntityDao().queryBuilder();

		//friend's userid & me's hxid
		String compositeKey = userid+"_"+UserStore.getHxUserId();
		queryBuilder.where(
				queryBuilder.and(
						FriendsEntityDao.Properties.compositeKeys.eq(compositeKey),
						FriendsEntityDao.Properties.parentId.eq(UserStore.getHxUserId())
				)
		);

		// Returns the first row that matches both conditions, or null when none does.
		List<FriendsEntity>  records = queryBuilder.build().list();
		if(records != null && !records.isEmpty()){
			return records.get(0);
		}
		return null;
	}

	/**
	 * 记录当前登录用户已关注 userid（按账号保存）
	 */
	public void markFollowed(String userid){
		// Hx id "u7" and userid "42" give the preference key "u7_followed_42", so each account
		// keeps its own flag.
		com.evmebex.animation.PreferenceStore.putBoolean(UserStore.getHxUserId() + "_followed_" + userid, true);
	}
}
