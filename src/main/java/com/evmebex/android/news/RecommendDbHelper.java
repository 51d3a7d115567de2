/*
 * Stores, looks up, updates and deletes recommendation rows through greenDAO, scoped to the
 * current account. save routes each entity by type to a key field, and saveRecommend fills default
 * fields and writes the row with insertOrReplace. Before writing, it removes any earlier row that
 * findRecommend returns for the same key, type and account. saveAll queues save for a whole list
 * inside an async transaction. updateStatus reads a type-1 row, changes its status and writes it
 * back through saveRecommend.
 */
package com.evmebex.android.news;

import com.green.dao.DBRecommendDao;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.news.bean.DBRecommend;
import com.evmebex.android.regroup.bean.dbbean.DBGameNameBean;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.dao2.GroupDbHelper;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class RecommendDbHelper {
	/** 
	 * @param datas
	 * @description  存储集合
	 * @return boolean
	 */
	public static boolean saveAll(final List<DBRecommend> datas) {
		// A null or empty list returns false and queues nothing.
		if (datas == null || datas.isEmpty()) return false;
		
		boolean isSuccess = false;
		try {
			// runInTx on an async session queues the work, so the loop runs on greenDAO's async
			// thread after this method returns. isSuccess therefore only reports that queuing did
			// not throw.
			DatabaseManager.getInstance().getDaoSession()
			
			.startAsyncSession().runInTx(new Runnable() {
				
				@Override
				public void run() {
					// The list is walked from last to first, so later entries are saved first.
					for(int i = datas.size() - 1; i >= 0; i-- ){
						save(datas.get(i));
					}
				}
			});
			
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	
	/** 
	 * @param entity
	 * @description  存储单个
	 * @return boolean
	 */
	public static boolean save(DBRecommend entity) {
		boolean isSuccess = false;
		if (entity == null) return false;
		// Types 1 and 3 need a user id and type 2 needs a group id; an entity missing its key, or
		// of any other type, is not saved and false is returned.
		if (entity.getType() == 1) {
			if (!StringUtils.isEmpty(entity.getUser_id())){
				isSuccess = saveRecommend(entity.getUser_id(), entity.getType(), entity);
			}
		} else if (entity.getType() == 2) {
			if(!StringUtils.isEmpty(entity.getGroup_id())){
				// For type 2 the earlier row is removed here, and status becomes 1 if
				// GroupDbHelper finds the group locally, 0 otherwise.
				DBRecommend old = findRecommend(entity.getGroup_id(), entity.getType());
				if (old != null) {
					delete(old);
				}
				
				if (GroupDbHelper.getGroup(entity.getGroup_id()) != null) {
					entity.setStatus(1);
				} else {
					entity.setStatus(0);
				}
				
				isSuccess = saveRecommend(entity.getGroup_id(), entity.getType(), entity);
			}
		} else if (entity.getType() == 3) {
			if (!StringUtils.isEmpty(entity.getUser_id())) {
				isSuccess = saveRecommend(entity.getUser_id(), entity.getType(), entity);
			}
		}
		return isSuccess;
	}
	
	public static DBRecommend findRecommend(String id,int type) {
		// Rows match on the key field for the type, the type value and the current account id; the
		// first match is returned, or null when none match.
		if(StringUtils.isEmpty(id)) return null;
		QueryBuilder<DBRecommend> builder = DaoFactory.getDBGroupDao().queryBuilder(DBRecommend.class);
		List<DBRecommend> list = null;
		if(type == 1){
			list = builder.where(DBRecommendDao.Properties.User_id.eq(id),
					DBRecommendDao.Properties.Type.eq(type),
					DBRecommendDao.Properties.Account_id.eq(UserStore.getHxUserId())).build().list();
		} else if (type ==2){
			list = builder.where(DBRecommendDao.Properties.Group_id.eq(id),
					DBRecommendDao.Properties.Type.eq(type),
					DBRecommendDao.Properties.Account_id.eq(UserStore.getHxUserId())).build().list();
		} else if (type ==3){
			list = builder.where(DBRecommendDao.Properties.User_id.eq(id),
					DBRecommendDao.Properties.Type.eq(type),
					DBRecommendDao.Properties.Account_id.eq(UserStore.getHxUserId())).build().list();
		}
		if(list.isEmpty()) return null;
		return list.get(0);
	}
	
	public static boolean saveRecommend(String id, int type, DBRecommend recommend) {
		boolean isSuccess = false;
		if (!StringUtils.isEmpty(id)) {
			if(recommend != null){
				// A row without an account is given the current account, which keeps it findable
				// by findRecommend.
				if(StringUtils.isEmpty(recommend.getAccount_id()))
					recommend.setAccount_id(UserStore.getHxUserId());
				// A type-2 row with no game name takes it from the stored game-name record for its
				// game id, when that record has a non-empty name.
				if (type == 2 && StringUtils.isEmpty(recommend.getGame_name())) {
					DBGameNameBean gameNameBean = GroupDbHelper.getGameName(
							Long.valueOf(recommend.getGame_id()), 1);
					if (gameNameBean != null && !StringUtils.isEmpty(gameNameBean.getGame_name())) {
						recommend.setGame_name(gameNameBean.getGame_name());
					}
				}
				recommend.setTime(System.currentTimeMillis());
				try {
					// For types 1 and 3 the earlier row for the same user is deleted and its
					// status is copied onto the new row, so a re-sent recommendation keeps its
					// stored status.
					if (type == 1) {
						DBRecommend old = findRecommend(""+recommend.getUser_id(), type);
						if (old != null) {
							delete(old);
							recommend.setStatus(old.getStatus());
						}
					} else if(type == 3) {
						DBRecommend old = findRecommend(recommend.getUser_id(), type);
						if (old != null) {
							delete(old);
							recommend.setStatus(old.getStatus());
						}
					}
					DatabaseManager.getInstance().getDaoSession().getDBRecommendDao().insertOrReplace(recommend);
						isSuccess = true;
				} catch (Exception e) {
					// Failures are logged and leave the result false.
					LogUtils.e(RecommendDbHelper.class.getSimpleName(), e.getMessage());
				}
			}
		}
		return isSuccess;
	}
	
	public static void update(DBRecommend data) {
		if(data == null) return;
		try {
			DatabaseManager.getInstance().getDaoSession().getDBRecommendDao().update(data);
		} catch (Exception e) {
			LogUtils.e(RecommendDbHelper.class.getSimpleName(), e.getMessage());
		}
	}
	
	public static void delete(DBRecommend data) {
		if(data == null) return;
		try {
			DatabaseManager.getInstance().getDaoSession().getDBRecommendDao().delete(data);
		} catch (Exception e) {
			LogUtils.e(RecommendDbHelper.class.getSimpleName(), e.getMessage());
		}
	}
	
	/** 
	 * @param accountId
	 * @param status
	 * @description Updates the status of the type-1 recommendation stored for the given id
	 * @return void
	 */
	public static void updateStatus(String accountId, String status) {
		// status must be an integer string, since Integer.parseInt throws otherwise; if no type-1
		// row matches, nothing changes.
		DBRecommend entity = findRecommend(accountId, 1);
		if (entity != null) {
			entity.setStatus(Integer.parseInt(status));
			saveRecommend(accountId, 1, entity);
		}
	}
}
