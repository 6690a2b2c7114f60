/*
 * Drives a home screen made of a pager of tabs under a top bar with search, sign-in and message
 * entries, plus a category pop-up grid that jumps to a tab, a floating ad and a network-error
 * panel. initContentView inflates the layout and stores many views in static fields, and
 * onCreateView fills the annotated fields through ButterKnife. initView then wires the click and
 * page listeners and starts the IndexHomePresenter loads; the presenter is built with this
 * fragment as its IndexHomeView. Static state such as presenter, viewPager and categoryState is
 * shared by every instance and read by static methods such as onKeyBack and refreshPresenter, and
 * it stays usable only until onDestroyView clears it.
 */
package com.seldaria.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.cache.home.HomeCache;
import com.seldaria.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.seldaria.shoppingguide.page.personal.login.UserLoginActivity;
import com.seldaria.shoppingguide.page.personal.msg.MessageActivity;
import com.seldaria.shoppingguide.page.point.SignInActivity;
import com.seldaria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.seldaria.shoppingguide.ui.widget.HackyViewPager;
import com.seldaria.shoppingguide.ui.widget.MyGridView;
import com.seldaria.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.seldaria.shoppingguide.util.common.LogUtil;
import com.seldaria.shoppingguide.util.common.LoginUtil;
import com.seldaria.shoppingguide.util.common.ScreenUtil;
import com.seldaria.shoppingguide.util.net.NetSettingUtil;
import com.seldaria.shoppingguide.util.stat.StatTracker;
import com.seldaria.shoppingguide.util.stat.track.event.EventReporter;
import com.seldaria.shoppingguide.util.stat.track.event.TrackParams;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * Acts as the click listener for the search, sign and message views registered in initView. Every
 * other click is handled by an anonymous listener.
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {

    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    //悬浮窗
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    // net error
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    //暴露
    public static boolean homeShown = false;
    /**
     * Holds the last flag passed to toggleCategory, even when a close call found nothing to hide.
     */
    public static boolean categoryOpen = false;
    /**
     * Found in initContentView and nulled in onDestroyView. Because it is static, a newer
     * instance's layout replaces an older one's.
     */
    public static HackyViewPager viewPager;
    private static int categoryState; // current categoryState, 0 : close, 1 : open
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    /**
     * Created in initPresenter, so each new instance replaces the shared presenter. onDestroyView
     * cancels its requests and then sets it to null.
     */
    private static IndexHomePresenter presenter;
    /**
     * Reloaded on every toggle that plays an animation, so it always refers to the most recent
     * show or dismiss animation.
     */
    private static Animation popAnimation;
    private static TextView floatNumCurrent, floatNumTotal;
    private static LinearLayout floatBtnNum, floatBtnToTop;
    private static RelativeLayout floatBtn;
    private static View snapTop, snapBottom;
    private static LinearLayout strategyBase, categoryPickRemind;
    private static ImageView categoryPickPic;
    public static LinearLayout pickFixationBase1, pickFixationBase2, pickFixationBase3, pickFixationBase4;
    public static View bannerBg, norBg, norBg1, norBg2;
    /**
     * Hidden while the category pop-up is open and shown again when it closes.
     */
    static LinearLayout dragFloatView;
    private LinearLayout topBase;
    private CustomTabLayout tabLayout;
    /**
     * Notified from onVisible and onInvisible only when it is non-null.
     */
    private VisibilityListener visibilityListener;

    /**
     * Closes the category pop-up first, then smooth-scrolls to tabCode, which is used directly as
     * a pager page index. ViewPager itself clamps an index that is out of range.
     */
    private void switchTab(int tabCode) {
        toggleCategory(false);
        viewPager.setCurrentItem(tabCode, true);
    }

    // consumes every key except a back press while the category pop is hidden
    public static boolean onKeyBack(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press while the pop-up is shown closes it with the dismiss animation, and the
            // key counts as consumed.
            if (categoryPopBase.isShown()) {
                toggleCategory(false);
            } else return false;
            return true;
        }
        return true;
    }

    /**
     * Runs on every open from the category button while categoryState is 0, so the grid is
     * reloaded and its item listener replaced each time. The grid position is used directly as the
     * page index: tapping the third cell selects page 2. The floating button is then hidden.
     */
    private void bindCategoryGrid() {
        presenter.loadCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switchTab(i);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void onSearchClick() {
        toggleCategory(false);
        presenter.toSearch();
    }

    /**
     * Records a click event with an empty name and id and the "normal" route, then uploads it. The
     * event is sent whether or not the user is logged in.
     */
    private void onMsgClick() {
        toggleCategory(false);
        // open message
        TrackParams trackParams = new TrackParams();
        trackParams.setEventType("click");
        trackParams.setEventName("");
        trackParams.setEventId("");
        trackParams.setEventRoute("normal");
        EventReporter.recordEvent(getActivity().getApplicationContext(), trackParams.getEventType(), trackParams.getEventName(),
                trackParams.getEventId(), trackParams.getEventRoute(), trackParams.getEventExtra());
        EventReporter.uploadEvent(false, trackParams.getEventId(), trackParams.getEventName());

        // Login is checked on every click. A logged-out user is sent to the login screen instead
        // of the message screen.
        if (LoginUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Follows the same steps as onMsgClick, but a logged-in user goes to the sign-in screen.
     */
    private void onSignClick() {
        toggleCategory(false);
        // open sign in
        TrackParams trackParams = new TrackParams();
        trackParams.setEventType("click");
        trackParams.setEventName("");
        trackParams.setEventId("");
        trackParams.setEventRoute("normal");
        EventReporter.recordEvent(getActivity().getApplicationContext(), trackParams.getEventType(), trackParams.getEventName(),
                trackParams.getEventId(), trackParams.getEventRoute(), trackParams.getEventExtra());
        EventReporter.uploadEvent(false, trackParams.getEventId(), trackParams.getEventName());

        // As in onMsgClick, a logged-out user gets the login screen.
        if (LoginUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * These static accessors return views found in initContentView. Each one returns null once
     * onDestroyView has cleared the field.
     */
    public static View getBannerBg() {
        return bannerBg;
    }

    public static View getNorBg() {
        return norBg;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getSnapTop() {
        return snapTop;
    }

    public static View getSnapBottom() {
        return snapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * Reloads home data through the shared presenter. This needs a live instance: presenter is
     * null before the first initPresenter and after onDestroyView, and the call would then throw a
     * NullPointerException.
     */
    public static void refreshPresenter() {
        presenter.loadHomeData();
    }

    /**
     * Stores message in the fragment arguments under the key "tag".
     */
    public static IndexHomeNewFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("tag", message);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows or hides the overlay that follows the selected page. Only the exact end values change
     * visibility: 0 sets both views to GONE, 1 sets them to VISIBLE, and a value such as 0.5
     * changes only alpha and keeps the current visibility. Any exception is ignored, including a
     * NullPointerException when the views have already been nulled.
     */
    private static void updateNorBg1Alpha(float alphaVal) {
        try {
            if (alphaVal == 1) {
                norBg1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alphaVal == 0) {
                norBg1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            norBg1.setAlpha(alphaVal);
            pickFixationBase3.setAlpha(alphaVal);
        } catch (Exception e) {

        }
    }

    /**
     * Works like updateNorBg1Alpha for norBg2 and pickFixationBase4. This overlay follows the
     * category pop-up rather than page changes.
     */
    private static void updateNorBg2Alpha(float alphaVal) {
        try {
            if (alphaVal == 1) {
                norBg2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alphaVal == 0) {
                norBg2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            norBg2.setAlpha(alphaVal);
            pickFixationBase4.setAlpha(alphaVal);
        } catch (Exception e) {

        }
    }

    /**
     * Opening always takes effect. Closing resets the icon every time, but hides the pop-up only
     * when categoryPopBase.isShown() is true. isShown is also false when an ancestor view is
     * hidden. A repeated close, or a close when the pop-up was never opened, therefore changes
     * only the icon and categoryOpen.
     */
    private static void toggleCategory(boolean flag) {
        categoryOpen = flag;
        if (flag) {
            updateNorBg2Alpha(1);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            // Uses the static activity as the context for loading the show animation each time the
            // pop-up opens.
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(popAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryState = 1;
            // The floating button and the drag ad are hidden while the grid is up. Closing
            // restores only dragFloatView, and the grid item click hides floatBtn again.
            floatBtn.setVisibility(View.GONE);
            dragFloatView.setVisibility(View.GONE);
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                updateNorBg2Alpha(0);
                dragFloatView.setVisibility(View.VISIBLE);
                // The pop-up base becomes GONE only in onAnimationEnd, so the grid stays visible
                // while the dismiss animation plays.
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(popAnimation);
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // The closed state is recorded right away, not when the animation ends.
                categoryState = 0;
            }
        }
    }

    /**
     * This getter and the similar overrides implement IndexHomeView, handing the presenter the
     * views it needs.
     */
    @Override
    public View getHolderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyButton() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        LogUtil.print("IndexTodayNewsFragment_onCreateView---->");
        return contentView;
    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Acts only when the intent carries a non-null INTENT_FROM_TYPE extra and a non-null
     * "intentBean" extra. Any other push type is ignored.
     */
    @Override
    public void onNewIntent(Intent intentnew) {
        LogUtil.print("IndexHomeNewFragment---onNewIntent--push--intent-->" + intentnew);
        String fromType = intentnew.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBeanPush = (IntentDataBean) intentnew.getSerializableExtra("intentBean");
        LogUtil.print("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + fromType);
        if (fromType != null) {
            if (intentDataBeanPush != null) {
                int pushtype = intentDataBeanPush.getType();
                switch (pushtype) {
                    case 6:
                        // open url
                        String openUrl = intentDataBeanPush.getUrl();
                        toggleCategory(false);
                        // The pop-up is closed first, and then the presenter opens the URL carried
                        // by the bean.
                        presenter.openUrl(openUrl);
                        break;
                    case 13:
                        // open target fragment
                        viewPager.setCurrentItem(0, false);
                        // Switches to page 0 without animation, then forwards the same intent to
                        // the presenter's child fragment for that page.
                        presenter.getChildFragment(0).onNewIntent(intentnew);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public MyGridView getCategoryGridView() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    /**
     * Requires the presenter from initPresenter, the static views from initContentView and the
     * ButterKnife fields to be set already, since all of them are used here without null checks.
     */
    @Override
    protected void initView() {
        // The tab strip is inflated into the frame and then looked up through the frame, because
        // the layout itself does not contain index_home_custom_tab.
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14, 14);

        // The offset is the negated result of ScreenUtil.dp2px(28.0), so the scroll offset is
        // negative.
        int adjustOffset = -ScreenUtil.dp2px(28.0);
        tabLayout.setScrollOffset(adjustOffset);

        // init presenter
        presenter.loadHomeData();
        presenter.loadSearchRecommend();
        presenter.loadSignState();
        presenter.loadStrategy();

        // search click
        linear_index_home_search_base.setOnClickListener(this);
        // sign click
        relative_index_home_sign_base.setOnClickListener(this);
        //message click
        linear_index_home_msg_base.setOnClickListener(this);
        // category pop icon
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // The pop-up starts closed, which matches the hidden state set up by initContentView.
        categoryState = 0;
        // category pop close click
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCategory(false);
            }
        });
        // category pop base click
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCategory(false);
            }
        });
        // category pop open btn
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // categoryState selects the action: 0 loads the grid and opens, 1 closes. Any
                // other value does nothing.
                if (categoryState == 0) {
                    bindCategoryGrid();
                    toggleCategory(true);
                } else if (categoryState == 1) {
                    toggleCategory(false);
                    // After closing from this button, the pager is also made non-focusable.
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 gets full-white text and the page overlay hidden. Any other page, such as
                // 3, gets 70% white text and the overlay fully shown.
                if (i == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    updateNorBg1Alpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().
                            getColor(R.color.color_white_70));
                    updateNorBg1Alpha(1);
                }
            }
        });
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the tab strip's scroll to the start before going to page 0.
                tabLayout.scrollTo(0, 0);
                switchTab(0);
            }
        });

        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        // Only the network-settings link gets a listener here. The presenter gets the reload
        // layout through getErrorReloadView.
        bindNetErrorClick();
    }

    @Override
    public void initPresenter() {
        // Replaces the shared static presenter with one bound to this instance.
        presenter = new IndexHomePresenter(this);
    }

    public void bindNetErrorClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public RelativeLayout getSignBaseView() {
        return relative_index_home_sign_base;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, because the base class returns
        // contentView as the fragment's view.
        contentView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = contentView.findViewById(R.id.index_home_new_top_base);
        int stateHeight = ScreenUtil.getStatusBarHeight();
        // Pads the top bar by the status bar height, so with a 72 px status bar the bar content
        // starts 72 px down.
        topBase.setPadding(0, stateHeight, 0, 0);
        bannerBg = contentView.findViewById(R.id.v_home_all_bac_banner);
        norBg = contentView.findViewById(R.id.v_home_all_bac_nor);
        norBg1 = contentView.findViewById(R.id.v_home_all_bac_nor1);
        norBg2 = contentView.findViewById(R.id.v_home_all_bac_nor2);

        pickFixationBase1 = contentView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = contentView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = contentView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = contentView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // alpha
        updateNorBg1Alpha(0);
        updateNorBg2Alpha(0);

        snapTop = contentView.findViewById(R.id.index_home_line_snap_top);
        snapBottom = contentView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = contentView.findViewById(R.id.index_home_strategy_base);

        // The category pop-up views are stored statically for toggleCategory and onKeyBack, which
        // are static.
        categoryPopBase = contentView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = contentView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = contentView.findViewById(R.id.index_home_v_pop_close);
        viewPager = contentView.findViewById(R.id.viewpager);
        categoryPickRemind = contentView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = contentView.findViewById(R.id.img_index_home_category_pick_pic);

        // float view
        floatNumCurrent = contentView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = contentView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = contentView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = contentView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = contentView.findViewById(R.id.relative_float_btn);
        dragFloatView = contentView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Tracks the page under an empty name on each visibility change.
        StatTracker.trackPage(getContext(), "");
        // The presenter calls are wrapped in try so that a failure, including a null presenter,
        // does not skip the visibility listener below.
        try {
            presenter.onHomeVisible();
            presenter.loadFloatAd();
        } catch (Exception e) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        // The listener is told before the presenter, the reverse of the order in onVisible.
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.onHomeInvisible();
        } catch (Exception e) {
        }
        // isPrepared comes from the base class. It only gates this log line.
        if (isPrepared) {
            LogUtil.print("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public LinearLayout getNotSignView() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignedView() {
        return linear_index_home_sign_base;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields through the generated ViewBinder.
        ButterKnife.unbind(this);
        // Resets the home cache state to "-1" and homeShown to false for the next instance.
        HomeCache.setState("-1");
        homeShown = false;
        // Pending requests must be cancelled before the presenter reference is dropped on the next
        // line.
        presenter.cancelRequests();
        // The statics would otherwise keep this view tree, and the presenter this fragment.
        presenter = null;
        viewPager = null;
        categoryGrid = null;
        floatBtn = null;
        categoryPickPic = null;
        floatNumCurrent = floatNumTotal = null;
        categoryPopClose = snapTop = snapBottom = bannerBg = norBg = norBg1 = norBg2 = null;
        categoryPopBase = floatBtnNum = floatBtnToTop = strategyBase = categoryPickRemind = dragFloatView = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        LogUtil.print("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public LinearLayout getStrategyLayout() {
        return strategyBase;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Dispatches by view id to the three handlers whose views were registered in initView. Any
     * other id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_index_home_search_base:
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:
                onSignClick();
                break;
            case R.id.linear_index_home_msg_base:
                onMsgClick();
                break;
            default:
                break;
        }
    }

    @Override
    public LinearLayout getFloatAdLayout() {
        return dragFloatView;
    }

    @Override
    public LinearLayout getFloatCloseView() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatContentView() {
        return imageFloatContent;
    }

    @Override
    public void onResume() {
        // Only calls through to the base class and logs.
        super.onResume();
        LogUtil.print("IndexTodayNewsFragment_onResume---->");
    }

    /**
     * Receives true from onVisible and false from onInvisible.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }
}
