/*
 * Adds pull-to-refresh and load-more to a ListView through a header row and a footer row that it
 * inflates itself. The header sits hidden above the list behind a negative top padding. As the
 * finger pulls down from the top, onTouchEvent moves the header through DONE, PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH and REFRESHING, and changeHeadViewByState redraws it for each state.
 * Releasing past the header's height calls OnRefreshListener, and the header stays open until
 * onRefreshComplete. The footer starts OnLoadMoreListener on a tap, or in auto mode when it
 * scrolls into view, and shows loading until onLoadMoreComplete; both features stay off until
 * their setters enable them.
 */
package com.bj.ruiqi.icpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description
 * 下拉刷新、上拉加载更多的ListView。
 * The pull header is list position 0, so adapter row k is reported at position k + 1.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * DONE hides the header, and PULL_TO_REFRESH follows the finger. RELEASE_TO_REFRESH also
     * follows the finger, starting once the pull reaches the header's height. REFRESHING keeps the
     * header fully shown until onRefreshComplete.
     */
    private static final int RELEASE_TO_REFRESH = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;

    /** 拉动距离与头部移动距离的比例 */
    private static final int RATIO = 3;

    private LayoutInflater mInflater;

    private LinearLayout mHeadView;
    private ImageView mArrowImageView;
    private ProgressBar mHeadProgressBar;
    private TextView mTipsTextView;
    private TextView mLastUpdatedTextView;
    /**
     * Measured once in initHeadView; a top padding of minus this height hides the header above the
     * list.
     */
    private int mHeadViewHeight;

    private View mFootView;
    private ProgressBar mFootProgressBar;
    private TextView mFootTextView;

    private RotateAnimation mArrowAnim;
    private RotateAnimation mArrowReverseAnim;

    private int mHeadState = DONE;
    /**
     * Marks that mStartY holds the touch Y where the pull began, which is taken only while
     * position 0, the header, is the first visible position.
     */
    private boolean mIsRecorded;
    private int mStartY;
    /**
     * Set on entering RELEASE_TO_REFRESH, so that a later return to PULL_TO_REFRESH plays the
     * reverse arrow turn once.
     */
    private boolean mIsBack;

    private boolean mCanRefresh = false;
    private boolean mCanLoadMore = false;
    private boolean mIsAutoLoadMore = false;
    /**
     * Footer flags read by updateFootView. mIsLoading also blocks a second load, and it blocks any
     * header pull while a load runs.
     */
    private boolean mIsEndFootVisiable = false;
    private boolean mIsLoading = false;

    /**
     * The last state reported to onScrollStateChanged; onScroll checks for an auto load only while
     * this state is not idle.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public MyListView(Context context) {
        super(context);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        initHeadView();
        initFootView();
        initAnimation();
        // The list listens to its own scrolling for auto load, so a listener set later through
        // setOnScrollListener takes this one's place.
        super.setOnScrollListener(this);
    }

    private void initHeadView() {
        mHeadView = (LinearLayout) mInflater.inflate(R.layout.pull_to_refresh_head, this, false);
        mArrowImageView = (ImageView) mHeadView.findViewById(R.id.head_arrowImageView);
        mHeadProgressBar = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);
        mTipsTextView = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
        mLastUpdatedTextView = (TextView) mHeadView.findViewById(R.id.head_lastUpdatedTextView);

        // The header is measured before any layout so its height is known both for hiding it and
        // for the pull threshold.
        measureView(mHeadView);
        mHeadViewHeight = mHeadView.getMeasuredHeight();
        // 头部默认藏在列表上方
        mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);
        mHeadView.invalidate();
        // Added as a non-selectable header, which places it at list position 0.
        addHeaderView(mHeadView, null, false);
        mHeadState = DONE;
        changeHeadViewByState();
    }

    private void initFootView() {
        mFootView = mInflater.inflate(R.layout.pull_to_refresh_load_more, this, false);
        mFootProgressBar = (ProgressBar) mFootView.findViewById(R.id.pull_to_refresh_progress);
        mFootTextView = (TextView) mFootView.findViewById(R.id.load_more);
        // The footer handles its own clicks, so it never reaches the list's item click listener.
        mFootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCanLoadMore && !mIsLoading && mHeadState != REFRESHING) {
                    startLoadMore();
                }
            }
        });
        addFooterView(mFootView, null, false);
        updateFootView();
    }

    private void initAnimation() {
        mArrowAnim = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mArrowAnim.setInterpolator(new LinearInterpolator());
        mArrowAnim.setDuration(250);
        mArrowAnim.setFillAfter(true);

        mArrowReverseAnim = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mArrowReverseAnim.setInterpolator(new LinearInterpolator());
        mArrowReverseAnim.setDuration(200);
        mArrowReverseAnim.setFillAfter(true);
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width spec is UNSPECIFIED for MATCH_PARENT or WRAP_CONTENT and EXACTLY for a fixed
        // width. The height is exact only for a fixed height, so a wrapping header reports its
        // full natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec;
        if (p.height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pull handling runs only when refresh is enabled, and the event still goes on to ListView
        // so normal scrolling keeps working.
        if (mCanRefresh) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can start only while the header row is the first visible position; if
                    // the list was scrolled down at ACTION_DOWN, the start is taken from the first
                    // MOVE after the top comes into view.
                    if (getFirstVisiblePosition() == 0 && !mIsRecorded) {
                        mIsRecorded = true;
                        mStartY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();
                    if (!mIsRecorded && getFirstVisiblePosition() == 0) {
                        mIsRecorded = true;
                        mStartY = tempY;
                    }
                    if (mHeadState != REFRESHING && mIsRecorded && !mIsLoading) {
                        // The finger's travel is divided by RATIO. Example: with a 90px header, a
                        // 150px move gives an offset of 50, the state PULL_TO_REFRESH and a top
                        // padding of -40. A 270px move gives an offset of 90, which reaches the
                        // header height and switches the state to RELEASE_TO_REFRESH with padding
                        // 0.
                        int offset = (tempY - mStartY) / RATIO;
                        if (mHeadState == RELEASE_TO_REFRESH) {
                            setSelection(0);
                            if (offset < mHeadViewHeight && offset > 0) {
                                mHeadState = PULL_TO_REFRESH;
                                changeHeadViewByState();
                            } else if (offset <= 0) {
                                mHeadState = DONE;
                                changeHeadViewByState();
                            }
                        } else if (mHeadState == PULL_TO_REFRESH) {
                            setSelection(0);
                            if (offset >= mHeadViewHeight) {
                                mHeadState = RELEASE_TO_REFRESH;
                                mIsBack = true;
                                changeHeadViewByState();
                            } else if (offset <= 0) {
                                mHeadState = DONE;
                                changeHeadViewByState();
                            }
                        } else if (mHeadState == DONE) {
                            if (offset > 0) {
                                mHeadState = PULL_TO_REFRESH;
                                changeHeadViewByState();
                            }
                        }
                        // Padding tracks the pull only in the two pulling states; DONE and
                        // REFRESHING get their padding from changeHeadViewByState.
                        if (mHeadState == PULL_TO_REFRESH || mHeadState == RELEASE_TO_REFRESH) {
                            mHeadView.setPadding(0, offset - mHeadViewHeight, 0, 0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Releasing short of the threshold hides the header again, while releasing
                    // past it keeps the header open and starts the refresh. A release during
                    // REFRESHING changes nothing.
                    if (mHeadState != REFRESHING) {
                        if (mHeadState == PULL_TO_REFRESH) {
                            mHeadState = DONE;
                            changeHeadViewByState();
                        } else if (mHeadState == RELEASE_TO_REFRESH) {
                            mHeadState = REFRESHING;
                            changeHeadViewByState();
                            doRefresh();
                        }
                    }
                    // These are cleared on every release, so the next gesture records a fresh
                    // start.
                    mIsRecorded = false;
                    mIsBack = false;
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void changeHeadViewByState() {
        switch (mHeadState) {
            case RELEASE_TO_REFRESH:
                mArrowImageView.setVisibility(View.VISIBLE);
                mHeadProgressBar.setVisibility(View.GONE);
                mTipsTextView.setVisibility(View.VISIBLE);
                mLastUpdatedTextView.setVisibility(View.VISIBLE);
                mArrowImageView.clearAnimation();
                // The arrow turns 180 degrees and keeps that end state because the animation fills
                // after.
                mArrowImageView.startAnimation(mArrowAnim);
                mTipsTextView.setText(R.string.p2refresh_release_refresh);
                break;
            case PULL_TO_REFRESH:
                mHeadProgressBar.setVisibility(View.GONE);
                mTipsTextView.setVisibility(View.VISIBLE);
                mLastUpdatedTextView.setVisibility(View.VISIBLE);
                mArrowImageView.clearAnimation();
                mArrowImageView.setVisibility(View.VISIBLE);
                // mIsBack is true only when the state came back from RELEASE_TO_REFRESH, so only
                // then does the arrow turn back; a first pull from DONE shows it without
                // animation.
                if (mIsBack) {
                    mIsBack = false;
                    mArrowImageView.startAnimation(mArrowReverseAnim);
                }
                mTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
                break;
            case REFRESHING:
                // Zero padding shows the whole header while the refresh runs.
                mHeadView.setPadding(0, 0, 0, 0);
                mHeadProgressBar.setVisibility(View.VISIBLE);
                mArrowImageView.clearAnimation();
                mArrowImageView.setVisibility(View.GONE);
                mTipsTextView.setText(R.string.p2refresh_doing_head_refresh);
                mLastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            case DONE:
            default:
                mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);
                mHeadProgressBar.setVisibility(View.GONE);
                mArrowImageView.clearAnimation();
                mArrowImageView.setImageResource(R.drawable.pull_to_refresh_arrow_1);
                mTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
                mLastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void doRefresh() {
        // Without a listener the refresh completes at once, so the header does not stay open.
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        } else {
            onRefreshComplete();
        }
    }

    private void startLoadMore() {
        // mIsLoading is set before the listener runs, so scroll callbacks during onLoadMore cannot
        // start a second load.
        mIsLoading = true;
        updateFootView();
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        } else {
            onLoadMoreComplete();
        }
    }

    private void updateFootView() {
        // Priority order: the loading text first, then the load-more prompt in its auto or tap
        // wording, then the optional finished text, and otherwise an empty footer.
        if (mIsLoading) {
            mFootProgressBar.setVisibility(View.VISIBLE);
            mFootTextView.setVisibility(View.VISIBLE);
            mFootTextView.setText(R.string.p2refresh_doing_end_refresh);
        } else if (mCanLoadMore) {
            mFootProgressBar.setVisibility(View.GONE);
            mFootTextView.setVisibility(View.VISIBLE);
            if (mIsAutoLoadMore) {
                mFootTextView.setText(R.string.p2refresh_end_load_more);
            } else {
                mFootTextView.setText(R.string.p2refresh_end_click_load_more);
            }
        } else if (mIsEndFootVisiable) {
            mFootProgressBar.setVisibility(View.GONE);
            mFootTextView.setVisibility(View.VISIBLE);
            mFootTextView.setText(R.string.p2refresh_end_load_finish);
        } else {
            // The children are hidden, so the footer row takes no height.
            mFootProgressBar.setVisibility(View.GONE);
            mFootTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        // When scrolling stops, the end of the list is checked once more.
        if (scrollState == SCROLL_STATE_IDLE) {
            checkAutoLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Idle calls are skipped, because onScrollStateChanged already checks when scrolling
        // stops.
        if (mScrollState != SCROLL_STATE_IDLE) {
            checkAutoLoadMore();
        }
    }

    private void checkAutoLoadMore() {
        if (!mCanLoadMore || !mIsAutoLoadMore || mIsLoading || mHeadState == REFRESHING) {
            return;
        }
        // Only data rows count: a list holding the header and footer alone loads nothing.
        if (getCount() <= getHeaderViewsCount() + getFooterViewsCount()) {
            return;
        }
        // The last position is the footer, because getCount includes the header and the footer, so
        // the load starts once the footer comes into view.
        if (getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    /**
     * 下拉刷新结束后调用
     */
    public void onRefreshComplete() {
        if (mHeadState == REFRESHING) {
            // Only a refresh that actually ran updates the last-refresh time, which is shown as
            // year-month-day hour:minute in the default locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            mLastUpdatedTextView.setText(getContext().getString(R.string.p2refresh_refresh_lasttime)
                    + format.format(new Date()));
        }
        // This always returns to DONE and hides the header, even when no refresh was running.
        mHeadState = DONE;
        changeHeadViewByState();
    }

    /**
     * 加载更多结束后调用
     */
    public void onLoadMoreComplete() {
        // The load listener must call this when its work ends; until then the footer shows loading
        // and no further load can start.
        mIsLoading = false;
        updateFootView();
    }

    /**
     * Off by default, and while it is off onTouchEvent skips all pull handling.
     */
    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    /**
     * Off by default, and while it is off neither a tap nor scrolling starts a load.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        updateFootView();
    }

    /**
     * Auto mode loads when the footer scrolls into view. A tap on the footer starts a load in
     * either mode.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mIsAutoLoadMore = autoLoadMore;
        updateFootView();
    }

    /**
     * 没有更多数据时是否显示"加载完毕"
     */
    public void setEndFootVisiable(boolean visiable) {
        mIsEndFootVisiable = visiable;
        updateFootView();
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setOnLoadListener(OnLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    /**
     * 下拉刷新监听
     */
    public interface OnRefreshListener {
        /**
         * Called from onTouchEvent on release, and the list stays in REFRESHING until
         * onRefreshComplete.
         */
        void onRefresh();
    }

    /**
     * 加载更多监听
     */
    public interface OnLoadMoreListener {
        /**
         * Called from a footer tap or a scroll callback, and the footer keeps showing loading
         * until onLoadMoreComplete.
         */
        void onLoadMore();
    }
}
