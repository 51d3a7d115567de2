/*
 * Serves public-account messages from the local DAO to a PublicMsgView. markAsRead loads every
 * stored message for a pubid, sets each one's read flag, and writes the list back in one update.
 * loadPublicMessages reads one page and turns each PublicMessage into a PublicMsgEntity, parsing
 * its JSON content with fastjson according to the type code.
 */
package com.evmebex.android.news.presenter;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.core.parse.entity.base.PublicMsgEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.news.contract.PublicMsgContract;
import com.evmebex.android.news.entity.PublicMessage;
import com.evmebex.greendao.DaoFactory;

import java.util.ArrayList;
import java.util.List;

public class PublicMsgPresenterImpl extends MvpBasePresenter<PublicMsgContract.PublicMsgView> implements PublicMsgContract.PublicMsgPresenter {
  /**
   * Casts the generic view to PublicMsgView, so passing any other MvpView type throws a
   * ClassCastException.
   */
  @Override
  public void attachView(MvpView view) {
    bindView((PublicMsgContract.PublicMsgView)view);
  }

  public void bindView(PublicMsgContract.PublicMsgView view){
    super.attachView(view);
  }

  @Override
  public void cancelRequestOnDestroy() {

  }


  @Override
  public void markAsRead(String pubid) {
    List<PublicMessage> list = DaoFactory.getPublicMsgDao().loadByType(pubid);
    if(list == null)
      return;
    for(PublicMessage message: list){
      message.setIsReaded(true);
    }
    DaoFactory.getPublicMsgDao().updateList(list,PublicMessage.class);
  }

  @Override
  public List<PublicMsgEntity> loadPublicMessages(String pubid, int page, int pageSize) {
    // The offset is page times pageSize, so pages count from zero: page 2 with size 20 starts at
    // row 40.
    List<PublicMessage> list =  DaoFactory.getPublicMsgDao().loadPage(pubid, page * pageSize, pageSize);
    if(list != null && !list.isEmpty()){
      List<PublicMsgEntity> entityList = new ArrayList<>();
      for(PublicMessage message:list){
        PublicMsgEntity entity = new PublicMsgEntity();
        int CTT = message.getCTT();
        entity.setCTT(CTT);
        entity.setTime(message.getTime());
        entity.setUuid(message.getUuid());

        List<PublicMsgEntity.Ext> extList = new ArrayList<>();

        String extStr = message.getExtStr();

        // Type 8 holds one JSON object, which is wrapped into a one-item list; type 9 holds a JSON
        // array; any other type leaves the entity's ext list unset.
        if(CTT == 8){
          PublicMsgEntity.Ext ext = JSONObject.parseObject(extStr,PublicMsgEntity.Ext.class);
          extList.add(ext);
          entity.setExtList(extList);
        }else if(CTT == 9){
          extList = JSONObject.parseArray(extStr,PublicMsgEntity.Ext.class);
          entity.setExtList(extList);
        }
        entityList.add(entity);
      }

      return entityList;
    }
    // Returns null, not an empty list, when the page has no rows.
    return null;
  }
}
