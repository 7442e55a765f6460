/*
 * Builds the risk-control dialog view in code: a vertical layout with a title bar, holding a
 * centered title and a close button that starts hidden, above a centered message. The constructors
 * store the language map before init runs, because building the title reads its texts. After
 * construction, setRiskWarningType picks the message for a type code and, for type 2, calls the
 * listener so the caller can start a countdown. setContentText and getContentTextView let the
 * caller change the message later. Theme 0 picks the default drawables, and any other theme value
 * picks the overseas ones.
 */
package com.elvano.fengkong.model.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.fengkong.CaptchaDiaLogActivity;
import com.elvano.fengkong.callback.IsRiskWarningListener;
import com.elvano.fengkong.util.DrawableUtils;
import com.elvano.fengkong.util.LayoutUtils;
import com.elvano.fengkong.util.Tools;
import com.elvano.fengkong.view.CustomTextView;
import com.elvano.fengkong.view.TitleLayoutNew;

import java.util.Map;

public class YiDunRiskControlLayout extends LinearLayout {


    private CaptchaDiaLogActivity mContext;
    private TextView mContentView;

    private RelativeLayout mCloseView;//关闭按钮
    private TitleLayoutNew mTitleTextView;//标题

    /**
     * Source of every text shown; a key missing from the map yields null from get.
     */
    private Map<String, String> mLanguageMap;

    public YiDunRiskControlLayout(CaptchaDiaLogActivity context, int themeType) {
        super(context);
        // With no language given, the texts are English.
        this.mLanguageMap = Tools.getLanguageString(null);
        init(context, themeType);

    }

    public YiDunRiskControlLayout(CaptchaDiaLogActivity context, int themeType, Map<String, String> languageMap) {
        super(context);
        // Must be assigned before init, since getTitleView reads the title text from this map.
        this.mLanguageMap = languageMap;
        init(context, themeType);

    }

    private void init(CaptchaDiaLogActivity context, int themeType) {
        mContext = context;

        //标题
        RelativeLayout titleLayout = getTitleView(context);
        // Theme 0 gives title_bg; any other value, e.g. 1, gives title_overseas_bg.
        titleLayout.setBackground(DrawableUtils.getDrawable(mContext, themeType == 0 ? "title_bg" : "title_overseas_bg"));
        // The bar is a fixed 37 dp tall, the same as the square close-button area, so that area
        // fills the bar's full height.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 37));


        //风控描述信息
        mContentView = createContentText(context);

        LinearLayout contentLayout = new LinearLayout(context);
        // The content fills the rest of the dialog and centers the message both ways.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.addView(mContentView);

        // The title is added first so that it sits above the content in this vertical layout.
        addView(titleLayout, titleLayoutParams);
        addView(contentLayout, contentLayoutParams);

        if (themeType == 0) {
            this.setBackground(DrawableUtils.getDrawable(mContext, "dialog_bg"));
        } else {
            this.setBackground(DrawableUtils.getDrawable(mContext, "dialog_overseas_bg"));
        }
        // Orientation can be set after the children are added, because it only takes effect at the
        // next layout pass.
        setOrientation(LinearLayout.VERTICAL);
    }


    private RelativeLayout getTitleView(Context context) {
        mTitleTextView = new TitleLayoutNew(context);
        mTitleTextView.setTitleText(mLanguageMap.get("risk_title_text"));
        mTitleTextView.setTitleTextVisibility(true);
        RelativeLayout.LayoutParams titleTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centered on both axes of the bar, whatever the close button's position, so
        // it stays centered even though the button sits at the right.
        titleTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);


        // 创建关闭按钮
        mCloseView = createCloseView(context);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 37), LayoutUtils.dpToPx(context, 37));
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        RelativeLayout titleLayout = new RelativeLayout(context);
        // The close button is added before the title, so the title is drawn over it where the two
        // overlap.
        titleLayout.addView(mCloseView, closeButtonParams);
        titleLayout.addView(mTitleTextView, titleTextViewParams);
        return titleLayout;
    }


    @SuppressLint("ResourceType")
    private RelativeLayout createCloseView(Context context) {
        RelativeLayout closeButtonLayout = new RelativeLayout(context);
        ImageView closeButton = new ImageView(context);
        closeButton.setBackground(DrawableUtils.getDrawable(context, "dialog_close_btn_bg"));


        // A 20 dp icon centered inside its 37 dp square area.
        RelativeLayout.LayoutParams closeButtonLp = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 20), LayoutUtils.dpToPx(context, 20));
        closeButtonLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        closeButtonLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        closeButtonLayout.addView(closeButton, closeButtonLp);
        // Starts hidden, and showAbnormalView also hides it; no code in this class makes it
        // visible.
        closeButtonLayout.setVisibility(GONE);
        return closeButtonLayout;
    }


    /**
     * 风控描述信息
     */
    private CustomTextView createContentText(Context context) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        CustomTextView contentView = new CustomTextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextColor(0xFF9B9B9B);
        contentView.setTextSize(15.0F);
        contentView.setLayoutParams(param);
        return contentView;
    }

    /**
     * 二级信息
     */
    private CustomTextView createSubText(Context context) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        CustomTextView subContentView = new CustomTextView(context);
        subContentView.setGravity(Gravity.CENTER);
        subContentView.setTextColor(0xFF9B9B9B);
        subContentView.setTextSize(15.0F);
        subContentView.setLayoutParams(param);
        subContentView.setVisibility(GONE);
        return subContentView;
    }


    public TextView getContentTextView() {
        return mContentView;
    }


    /**
     * Only sets the text; the caller must have built the view through a constructor, which always
     * creates mContentView in init.
     */
    public void setContentText(String message) {
        if (mContentView != null) {
            mContentView.setText(message);
        }
    }




    /**
     * 说明: 设置风控 不同风控提示语言（二级风控）
     *
     * @return void 返回类型
     */
    public void setRiskWarningType(int contentType, long limitDuration, long remainingTime, IsRiskWarningListener isRiskWarningListener) {
        // Type 2 formats risk_please_try_again_in_minutes with remainingTime as given, e.g. 5
        // yields the text for 5, and then calls the listener, which must not be null here. Type 3
        // and type 4 show fixed texts. Any other value, such as 0, leaves the message empty and
        // calls no listener.
        if (contentType == 2) {//警告
            setContentText(String.format(mLanguageMap.get("risk_please_try_again_in_minutes"), remainingTime));

            isRiskWarningListener.isCountDown();

        } else if (contentType == 3) {//禁止申诉
            showNotAppealView();

        } else if (contentType == 4) {//异常
            showAbnormalView();

        }
    }

    /**
     * 说明: 请求频繁布局
     *
     * @return void 返回类型
     */
    private void showAbnormalView() {
        // The abnormal state keeps the close button hidden, so the dialog offers no close control.
        mCloseView.setVisibility(GONE);
        mContentView.setVisibility(View.VISIBLE);
        String abnormalText = mLanguageMap.get("risk_requent");

        mContentView.setText(abnormalText);
    }

    /**
     * 说明: 禁止申诉布局
     *
     * @return void 返回类型
     */
    private void showNotAppealView() {
        // Shows the fixed stop text; the close button keeps whatever visibility it already has.
        mContentView.setVisibility(View.VISIBLE);
        String stopGameText = mLanguageMap.get("risk_stop_game");
        mContentView.setText(stopGameText);
    }


}
