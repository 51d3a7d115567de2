/*
 * Shows the dialog form for sending a red packet, where the user enters a count, an amount and a
 * blessing text. Limits start from field defaults and are replaced by a config fetched when the
 * view is created; applyConfig then pushes them into hints, tip texts and the blessing length
 * filter. Text watchers clamp the count to numberMax and the amount to the smaller of dogFoodMax
 * and the balance, and normalise zeros. The send button hides the keyboard, runs validateInput and
 * only then calls createRedPacket; a non-null success result dismisses the dialog. An amount above
 * the balance opens the subscription screen with the shortfall instead of sending.
 */
package com.evmebex.android.redpacket.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.api.RedPacketModel;
import com.evmebex.android.redpacket.bean.RedPacketConfigBean;
import com.evmebex.android.redpacket.bean.RedPacketConfigDataBean;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.core.ModuleRouter;
import com.evmebex.android.lib.utils.KeyboardUtils;

public class SendRedPacketDialogFragment extends DialogFragment  {
    private EditText numberInputView;//数量输入框
    private EditText foodInputView;//狗粮输入框
    private EditText tipsInputView;//祝福语
    private TextView wordCountView;//字数统计
    private TextView totalFoodView;//总狗粮
    private TextView applyView;//申请按钮
    private TextView sendView;//发送
    /**
     * Default limits for blessing length, amount and count; onConfigReceived replaces each only
     * with a positive config value.
     */
    private int maxLength = 15;
    private long dogFoodMax = 50000;
    private int dogFoodMin = 10;
    private int numberMax =  99;
    private int numberMin =1;
    /**
     * Balance taken from the arguments; it caps the amount watcher and is compared in
     * validateInput.
     */
    private long foodBalance;//狗粮余额

    /**
     * Fallback texts loaded from string resources in onViewCreated and overridden by non-empty
     * config descriptions; twoDesc is also the blessing sent when the field is left empty.
     */
    private String oneDesc = "";
    private String twoDesc = "";
    private String threeDesc = "";

    private RedPacketConfigDataBean config;
    private TextView nobilityView;//贵族说明
    private TextView firstTipView;//第一条提示
    private TextView thirdTipView;//第三条提示
    private String placeholderText = "";
    private ApiObserver configObserver;
    private ApiObserver sendObserver;


    //聊天室的参数
    private String chatRoomId; //聊天室ID
    private String mold;
    private String chatroomType;// 聊天室类型
    private String chatroomName; //聊天室名称


    /**
     * Stores the balance and room values in the arguments so onViewCreated can read them back
     * under the same keys.
     */
    public static SendRedPacketDialogFragment newInstance(long gouLiangNum, String chatRoomId, String mold,String chatroomType,String chatname) {
        SendRedPacketDialogFragment fragment = new SendRedPacketDialogFragment();

        Bundle args = new Bundle();
        args.putLong("gouLiangNum",gouLiangNum);
        args.putString("chatRoomId", chatRoomId);
        args.putString("mold", mold);
        args.putString("chatroomType", chatroomType);
        args.putString("chatroomName", chatname);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window feature requests must happen before the content is inflated, so this runs in
        // onCreateView ahead of inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);//背景色去掉，达到无边框的效果
        return inflater.inflate(R.layout.dialog_fragment_send_red_packet,container);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle argments = getArguments();
        if(argments!=null){
            this.foodBalance = argments.getLong("gouLiangNum");
            this.mold = argments.getString("mold");
            this.chatRoomId = argments.getString("chatRoomId");
            this.chatroomType = argments.getString("chatroomType");
            this.chatroomName = argments.getString("chatroomName");
        }
        if(getActivity() != null){
            oneDesc = getResources().getString(R.string.red_packet_tips);
            twoDesc = getResources().getString(R.string.red_packet_blessing);
            threeDesc = getResources().getString(R.string.red_packet_unclaimed_tips);
        }

        ImageButton closeView = view.findViewById(R.id.red_packet_close);//close
        closeView.setOnClickListener((v) -> onCloseClick(v));
        numberInputView = view.findViewById(R.id.et_red_packet_num);
        foodInputView = view.findViewById(R.id.et_red_food_num);
        tipsInputView = view.findViewById(R.id.et_red_packet_tips);
        wordCountView = view.findViewById(R.id.tv_word_num);
        totalFoodView = view.findViewById(R.id.tv_total_food);
        nobilityView = view.findViewById(R.id.tv_two);
        applyView = view.findViewById(R.id.tv_apply);
        sendView = view.findViewById(R.id.tvb_send);
        firstTipView = view.findViewById(R.id.tv_one);
        thirdTipView = view.findViewById(R.id.tv_three);

        tipsInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = tipsInputView.getText().toString();
                // Shows the live count against the current limit, e.g. "7/15" with the default
                // maxLength.
                wordCountView.setText(inputStr.length()+"/"+ maxLength);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        numberInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Unparsable or empty text counts as 0. A value above numberMax is replaced and the
               // caret moved to the end; e.g. typing "100" with numberMax 99 gives "99", and the
               // setText re-entry stops because 99 is not greater than 99.
               int changeNum = ValueOf.toInt(numberInputView.getText().toString(),0);
               if(changeNum > numberMax){
                   numberInputView.setText(""+numberMax);
                   numberInputView.setSelection(numberInputView.getText().length());
               }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        foodInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int changeNum = ValueOf.toInt(foodInputView.getText().toString(),0);
                // The effective cap is the smaller of the configured maximum and the balance; e.g.
                // balance 300 and dogFoodMax 50000 give 300, so typing "3001" becomes "300".
                long realMax = dogFoodMax >foodBalance?foodBalance:dogFoodMax;
                if(changeNum > realMax){
                    foodInputView.setText(ValueOf.toString(realMax));
                    foodInputView.setSelection(foodInputView.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Collapses multi-character zero input such as "00" to "0"; the resulting setText
                // re-enters this callback with length 1, so it does not loop.
                if (editable != null && editable.toString().length() > 1) {
                    double num = ValueOf.toDouble(editable.toString());
                    if (num == 0) {
                        foodInputView.setText(ValueOf.toString(0));
                    }
                }
            }
        });
        String gouLiangText = String.format(getResources().getString(R.string.red_packet_food_num),foodBalance+"");
        totalFoodView.setText(gouLiangText);
        applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity() != null ){
                    // Opens the subscription screen with the current balance and a requirement of
                    // 0, unlike onNotEnoughFunds, which passes the shortfall.
                    ModuleRouter.getInstance().getSubscriptionActions().openSubscription(getActivity(),foodBalance,0L,2, ResUtil.getString(R.string.a_1000102));
                }
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                if(validateInput()){
                    sendRedPacket();
                }
            }
        });
        // Observers are created before loadConfig because loadConfig passes configObserver to the
        // model; reversing the calls would hand it null.
        initConfigObservers();
        loadConfig();
        // Registers the show listener so the keyboard opens on the count field once the dialog is
        // displayed.
        getDialog().setOnShowListener((di) -> onDialogShown(di));
        numberInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = numberInputView.getText().toString();
                // String.matches needs the whole text to match, so only an exact "0" is cleared,
                // while "05" stays; this watcher runs after the clamping watcher added earlier on
                // the same field.
                if(inputStr!=null && inputStr.matches("^0")){
                    numberInputView.setText("");//响应对应重置操作
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void onCloseClick(View ignoredView) {
        this.dismiss();
    }


    private void onDialogShown(DialogInterface ignored) {
        showKeyboard(numberInputView);
    }

    /**
     * Hides the soft keyboard whenever the dialog stops, so it does not stay open over the screen
     * beneath.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(numberInputView != null){
            KeyboardUtils.hideSoftInput((View) numberInputView);
        }
    }

    public void showKeyboard(EditText editText) {
        if (editText != null) {
            // Waits 100 ms so the focus request and soft-input call run after the dialog window is
            // showing.
            editText.postDelayed(() -> focusAndShowKeyboard(editText), 100L);
        }
    }
    private static void focusAndShowKeyboard(EditText tokenInInputET) {
        // Makes the field focusable in touch mode before requesting focus, since showSoftInput
        // acts on the focused view.
        tokenInInputET.setFocusable(true);
        tokenInInputET.setFocusableInTouchMode(true);
        tokenInInputET.requestFocus();
        InputMethodManager imm = (InputMethodManager) tokenInInputET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(tokenInInputET, InputMethodManager.SHOW_IMPLICIT);
    }


    private void initConfigObservers() {
        configObserver = new ApiObserver<RedPacketConfigBean>(null,
                new ApiObserver.NextListener<RedPacketConfigBean>() {
                    @Override
                    public void observerOnNext(RedPacketConfigBean data) {
                        onConfigReceived(data);
                    }

                    private void onConfigReceived(RedPacketConfigBean data) {
                        // A missing config leaves every default and fallback text in place, and
                        // applyConfig is skipped.
                        if (data == null || data.getConfig() == null) {
                            return;
                        }
                        config = data.getConfig();
                            // Zero or negative limits and empty descriptions are ignored, so a
                            // partial config overrides only the values it actually supplies.
                            if (config.getDeac_length() > 0) {
                                maxLength = config.getDeac_length();
                            }
                            if (config.getDog_food_max() > 0) {
                                dogFoodMax = config.getDog_food_max();
                            }
                            if (config.getDog_food_min() > 0) {
                                dogFoodMin = config.getDog_food_min();
                            }
                            if (config.getNumber_max() > 0) {
                                numberMax = config.getNumber_max();
                            }
                            if (config.getNumber_min() > 0) {
                                numberMin = config.getNumber_min();
                            }
                            if (config.getOne_desc() != null && config.getOne_desc().length() > 0) {
                                oneDesc = config.getOne_desc();
                            }
                            if (config.getTwo_desc() != null && config.getTwo_desc().length() > 0) {
                                twoDesc = config.getTwo_desc();
                            }
                            if (config.getThree_desc() != null && config.getThree_desc().length() > 0) {
                                threeDesc = config.getThree_desc();
                            }
                        // Runs after all fields are updated, so the hints and filter it builds
                        // reflect the merged limits.
                        applyConfig(config);
                    }
                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException error) {
                        if (error != null) {
                            ToastUtil.s(error.getErrorMsg());
                        }
                    }
                });

        sendObserver = new ApiObserver<Object>(null,
                new ApiObserver.NextListener<Object>() {
                    @Override
                    public void observerOnNext(Object data) {
                        // Dismisses only on a non-null result; a null result leaves the dialog
                        // open with no message.
                        if (data != null) {
                            dismiss();
                        }
                    }
                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException error) {
                        if (error != null) {
                            ToastUtil.s(error.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Calls dispose on the shared observer before passing it to getConfig again.
     */
    private void loadConfig() {
        if (configObserver != null) {
            configObserver.dispose();
        }
        RedPacketModel.getInstance().getConfig(configObserver);
    }

    private void applyConfig(RedPacketConfigDataBean config) {
        // Hints show the merged ranges, e.g. "1~99" and "10~50000" with the defaults.
        numberInputView.setHint(numberMin+"~"+numberMax);
        foodInputView.setHint(dogFoodMin+"~"+dogFoodMax);
        firstTipView.setText(oneDesc);
        thirdTipView.setText(threeDesc);
        nobilityView.setText(config.getNobility_desc());
        // The length filter uses the merged maxLength, so blessing input is cut at the same limit
        // the word counter shows.
        tipsInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        tipsInputView.setHint(twoDesc);

    }

    /**
     * Checks run in this order and the first failure shows its own message: count empty, amount
     * empty, amount below dogFoodMin, amount above the balance, no network. The count is checked
     * only for emptiness here; its upper bound comes from the text watcher.
     */
    private boolean validateInput() {
        String numStr = numberInputView.getText().toString().trim();
        if(TextUtils.isEmpty(numStr)){
            ToastUtil.s(getContext(),R.string.red_packet_tips_0);
            return false;
        }
        String foodStr = foodInputView.getText().toString().trim();
        if(TextUtils.isEmpty(foodStr)){
            ToastUtil.s(getContext(),R.string.red_packet_tips_6);//您还未输入金额
            return false;
        }
        long foodLong = ValueOf.toLong(foodStr,0);
        if(foodLong < dogFoodMin){
            String tips = String.format(getResources().getString(R.string.red_packet_tips_7),dogFoodMin+"");
            ToastUtil.s(getContext(),tips);
            return false;
        }
        // A negative remainder sends the shortfall on; e.g. balance 80 and amount 100 give -20, so
        // onNotEnoughFunds receives 20.
        long leftFood = foodBalance-foodLong;
        if(leftFood <0){
            onNotEnoughFunds(foodLong - foodBalance);
            return false;
        }
        if(!DeviceUtils.isNetWorkConnected(getContext())){
            ToastUtil.showToast(getContext(), getResources().getString(R.string.red_packet_tips_5));
            return false;
        }
        return true;
    }

    private void sendRedPacket() {
        if(sendObserver != null){
            sendObserver.dispose();
        }
        // Count and amount are sent as the trimmed strings typed into the fields, not as parsed
        // numbers.
        String redPacketNum = numberInputView.getText().toString().trim();
        String redPacketFood = foodInputView.getText().toString().trim();
        String redTips = tipsInputView.getText().toString().trim();
        // An empty blessing is replaced by twoDesc, the same text shown as the field hint.
        if(TextUtils.isEmpty(redTips)){
            redTips = twoDesc;
        }
        RedPacketModel.getInstance().createRedPacket(mold, chatRoomId, redPacketNum,
                                                     redPacketFood, redTips,chatroomType, chatroomName, "-1", sendObserver);
    }

    /**
     * Does nothing without an activity; otherwise it opens the subscription screen with the
     * balance and the shortfall, shows a toast and records a "notFunds" tracking event.
     */
    private void onNotEnoughFunds(long requirement) {
        if (getActivity() == null) {
            return;
        }

        ModuleRouter.getInstance().getSubscriptionActions().openSubscription(getActivity(),foodBalance,requirement,2, ResUtil.getString(R.string.a_1000101));
        ToastUtil.l(R.string.s_0043);
        new EventTracker().setEventName("notFunds").put("source","聊天室礼物充值").track();
    }

    /**
     * Sets the raw number as the text instead of the formatted red_packet_food_num string used in
     * onViewCreated; foodBalance is not updated, so the clamp and validation keep using the old
     * balance.
     */
    public void updateTotalFood(long on) {
        if (totalFoodView != null) {
            totalFoodView.setText(""+on);
        }
    }

    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput((View) numberInputView);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Commits with commitAllowingStateLoss, so showing the dialog after the host has saved its
        // state does not throw.
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also hides the keyboard on dismiss, covering the send-success and close-button paths.
        super.onDismiss(dialog);
        hideKeyboard();
    }
}
