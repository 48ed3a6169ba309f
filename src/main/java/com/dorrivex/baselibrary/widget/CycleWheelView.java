/*
 * Vertical picker built on ListView. The adapter pads the labels with blank rows above and below,
 * so the middle row of an odd window of mWheelSize rows is the selected one. In cycle mode the
 * count is near-infinite and labels wrap by modulo. Each scroll callback runs refreshItems, which
 * finds the middle row from the first child's offset, notifies the selection listener, and
 * recolors and fades nearby rows. When scrolling goes idle, the list is nudged until a row is
 * aligned. initView measures one row, sets the view height to that row height times mWheelSize,
 * and installs a background that draws the highlighted middle band. It writes
 * getLayoutParams().height, so setLabels, setWheelSize, setSolid and setWheelItemLayout need
 * layout params to exist.
 */
package com.dorrivex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivex.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 默认一个竖排的循环的滚轮
 * <p>滚轮为Listview  可以进行选择
 * <p>有选中回调事件
 * <p>支持循环和  不循环
 */
public class CycleWheelView extends ListView {
    public final static String TAG = "CycleWheelView";
    /**
     * 滚轮最少的条目
     */
    private static final int WHEEL_SIZE_DEFAULT = 3;

    private int mLabelSelectColor = 0xffffffff;

    //标签的选中大小,单位是sp
    private int mLabelSelectSize = 12;
    private int mLabelSize = 9;
    private int mLabelColor = Color.GRAY;

    //渐变的比例
    private float mAlphaGradual = 0.7f;


    /**
     * 分割线高度的默认值
     */
    private static final int HEIGHT_DIVIDER_DEFAULT = 2;

    private static final int COLOR_DIVIDER_DEFALUT = 0xff747474;

    /**
     * 默认选中项的纯色
     */
    private static final int COLOR_SOLID_SELET_DEFAULT = 0xff323335;
    /**
     * 默认非选中项的纯色
     */
    private static final int COLOR_SOLID_DEFAULT = 0xff3e4043;


    /**
     * 分割线颜色
     */
    private int dividerColor = COLOR_DIVIDER_DEFALUT;

    /**
     * 分隔线的高度
     */
    private int dividerHeight = HEIGHT_DIVIDER_DEFAULT;

    /**
     * 默认选中项的背景颜色
     */
    private int seletedSolidColor = COLOR_SOLID_SELET_DEFAULT;

    /**
     * 默认非选中项的背景颜色
     */
    private int solidColor = COLOR_SOLID_DEFAULT;

    /**
     * 滚轮显示条目的个数
     */
    private int mWheelSize = WHEEL_SIZE_DEFAULT;
    /**
     * Inflated for every row and for measureHeight; the layout must contain a TextView with id
     * mItemLabelTvId.
     */
    private int mItemLayoutId;


    private int mItemLabelTvId;

    /**
     * 每一个条目的高度
     */
    private int mItemHeight;
    /**
     * 选择监听
     */
    private WheelItemSelectedListener mItemSelectedListener;


    private List<String> mLabels;

    /**
     * Adapter position of the middle row. Zero doubles as "not computed yet", and getSelection
     * replaces it with mWheelSize / 2.
     */
    private int mCurrentPositon;
    private CycleWheelViewAdapter mAdapter;
    /**
     * Created on the thread that builds the view, and used to defer setSelection until later.
     */
    private Handler mHandler;

    private OnCycleWheelScrollListener onCycleWheelScrollListerer;
    /**
     * 标记是否循环
     */
    private boolean cylceEnable;

    /**
     * Every constructor runs init(). The handler, the adapter and the scroll
     * listener exist only after it.
     */
    public CycleWheelView(Context context) {
        super(context);
        init();
    }

    public CycleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CycleWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * <p>主要是初始化设置数据适配器
     * <p>初始化自定义的listview的属性
     * <p>设置监听  ListView的滚动监听
     */
    private void init() {
        mHandler = new Handler();
        //初始化默认的布局文件，默认的TextView的资源文件
        mItemLayoutId = R.layout.item_cyclewheel;
        mItemLabelTvId = R.id.tv_label_item_wheel;
        mAdapter = new CycleWheelViewAdapter();
        // 隐藏所有滚动条
        setVerticalScrollBarEnabled(false);
        //滚动的时候没有黑框和阴影
        setCacheColorHint(Color.TRANSPARENT);//这个属性是AbsListView的属性
        setFadingEdgeLength(0); //去掉顶部的阴影  竖立的   滚动条上下的阴影
        setScrollingCacheEnabled(false);

        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Without a divider, rows sit back to back, so adapter positions map to pixels in steps of
        // exactly mItemHeight.
        setDividerHeight(0);
        //适配数据适配器
        setAdapter(mAdapter);

        //设置监听
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滚动状态结束
                if (scrollState == (SCROLL_STATE_IDLE)) {
                    // The top of the first visible child is 0 when rows are aligned, and negative
                    // by the hidden amount when that child is partly scrolled off.
                    View item = getChildAt(0);
                    if (item != null) {
                        float dis = item.getY();
                        // Already aligned: the listener is told here and the method returns, so it
                        // is not notified a second time below.
                        if (dis == 0) {
                            if (onCycleWheelScrollListerer != null)
                                onCycleWheelScrollListerer.onScrollStateChanged(view, scrollState);
                            return;
                        }
                        // Less than half a row is hidden, so the list scrolls back to reveal it;
                        // otherwise it moves on by dis + mItemHeight to the next row. Each call
                        // covers only part of the gap, so alignment depends on later idle
                        // callbacks repeating this check until dis is 0. For example, with a row
                        // height of 60: dis = -20 scrolls by -3, and dis = -40 scrolls by
                        // getDistance(20) = 3.
                        if (Math.abs(dis) < mItemHeight / 2) {
                            //滚动到选中项的位置
                            smoothScrollBy(getDistance(dis), 50);
                        } else {
                            smoothScrollBy(getDistance(dis + mItemHeight), 50);
                        }
                    }
                }

                // Reached for every non-idle state, and for idle when a snap scroll was just
                // started.
                if (onCycleWheelScrollListerer != null)
                    onCycleWheelScrollListerer.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //根据滚动的item的position来设置选中项和 字体
                refreshItems();
            }
        });
    }

    public void setOnCycleWheelScrollListerer(OnCycleWheelScrollListener onCycleWheelScrollListerer) {
        this.onCycleWheelScrollListerer = onCycleWheelScrollListerer;
    }

    /**
     * Returns the step for one snap scroll: gaps of up to 2 px are returned whole, gaps under 12
     * px give ±2, and larger gaps give a sixth, truncated. For example, 1.5 gives 1, -7 gives -2,
     * and 30 gives 5.
     */
    private int getDistance(float dis) {
        if (Math.abs(dis) <= 2) {
            return (int) dis;
        } else if (Math.abs(dis) < 12) {
            return (dis > 0 ? 2 : -2);
        } else {
            return (int) (dis / 6);
        }
    }

    /**
     * 刷新item 的 view
     */
    private void refreshItems() {
        //获取列表滚动中最少显示mWheelSize不一样显示不同的效果
        int mHalfWheelSize = mWheelSize / 2;

        final int firtPosition = getFirstVisiblePosition();
        View child0 = getChildAt(0);
        if (child0 == null) {
            return;
        }
        //获取当前item的 top值
        float top = Math.abs(child0.getY());
        //当前的包含item的位置刷新    top < mItemHeight  滚轮的那个一点遮住它父控件
        int currentPositon = top <= mItemHeight / 2 ? firtPosition + mHalfWheelSize : firtPosition + mHalfWheelSize + 1;
        // Rows are restyled and the listener is called only when the middle position changes, not
        // on every scroll pixel.
        if (currentPositon == mCurrentPositon) {
            return;
        }
        mCurrentPositon = currentPositon;
        if (mItemSelectedListener != null) {
            // getSelection and getSelectLabel read the mCurrentPositon that was just updated.
            mItemSelectedListener.onItemSelected(getSelection(), getSelectLabel(), this.getId());
        }
        resetItems(firtPosition, currentPositon, mHalfWheelSize);
    }

    private void resetItems(int firtPosition, int currentPositon, int mHalfWheelSize) {
        // Covers mWheelSize + 1 positions, one extra above for a partly visible row. For example,
        // current 12 with half 2 walks positions 9 through 14.
        for (int i = currentPositon - mHalfWheelSize - 1; i < currentPositon + mHalfWheelSize + 1; i++) {
            // Adapter positions become child indexes by subtracting the first visible position;
            // positions that are not on screen give null.
            View childView = getChildAt(i - firtPosition);
            if (childView != null) {
                // The cast requires that mItemLabelTvId names a TextView inside the row layout.
                TextView tv = (TextView) childView.findViewById(mItemLabelTvId);
                if (currentPositon == i) {//选中项的字体颜色
                    tv.setTextColor(mLabelSelectColor);
                    childView.setAlpha(1);
                } else {
                    //非选中项的颜色设置
                    tv.setTextColor(mLabelColor);
                    int subNumber = Math.abs(i - currentPositon);
                    // Fades by distance from the middle: with the default 0.7, one row away gives
                    // 0.7, two give 0.49 and three give 0.343.
                    float alpha = (float) Math.pow(mAlphaGradual, subNumber);
                    childView.setAlpha(alpha);
                }
            }
        }
    }

    /**
     * 错误异常类
     *
     */
    public class CycleWheelViewException extends Exception {
        private static final long serialVersionUID = 1L;

        /**
         * 设置显示条目的个数是异常
         *
         * @param string
         */
        public CycleWheelViewException(String string) {
            super(string);
        }

    }

    /**
     * 自定义滚轮的 数据适配器
     *
     */
    public class CycleWheelViewAdapter extends BaseAdapter {
        /**
         * 保存所有条目的数据，然后适配
         */
        private List<String> mData = new ArrayList<>();

        /**
         * 给适配器设置数据，资源文件
         *
         * @param data
         */
        public void setData(List<String> data) {
            // A null data leaves the adapter empty. Its contents are copied, so
            // later changes to the caller's list show only after another setData.
            mData.clear();
            // A null list leaves the adapter empty.
            if (data != null)
                mData.addAll(data);
        }

        public int getCount() {
            // Without cycling, half of mWheelSize - 1 blank rows sit above and below the labels.
            // For example, 10 labels with a wheel of 5 give 14 positions: 0–1 blank, 2–11 labels,
            // 12–13 blank.
            return cylceEnable ? Integer.MAX_VALUE : (mData.size() + mWheelSize - 1/*上面空/2下面空/2*/);
        }

        public Object getItem(int position) {
            // Row text comes from mData in getView, not from this value.
            return "";
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * <p>获取itemView 视图
         * <p>设置itemView 中 上面的透明空白条目
         * <p>和下面多余的空白条目 不显示文字
         */
        public View getView(int position, View convertView, ViewGroup container) {
            //加载视图，设置文字，文字大小(缩放)，颜色
            if (null == convertView) {
                //获取资源文件的view
                convertView = LayoutInflater.from(getContext()).inflate(mItemLayoutId, null);
            }

            //获取item中的listview的条目
            TextView itemView_label = (TextView) convertView.findViewById(mItemLabelTvId);
            // In cycle mode only the first half-wheel positions are blank; getPosition starts
            // selections near the middle of the range, far from them.
            if (position < mWheelSize / 2 || (!cylceEnable && position >= mData.size() + mWheelSize / 2)) {
                //设置加载的游标view为空 和不可见  因为是空白条目（就是在滚轮上下的空白条目）
                itemView_label.setText("");
                convertView.setVisibility(View.INVISIBLE);
            } else {
                // The subtraction makes position mWheelSize / 2 show label 0, and the modulo wraps
                // labels in cycle mode. Here mData must be non-empty, or the modulo divides by
                // zero.
                itemView_label.setText(mData.get((position - mWheelSize / 2)/*循环上面空/2，所以减去上面多余的item*/ % mData.size()));//循环引用
                convertView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Every row is disabled, so ListView item clicks and the list's own selection highlight
         * are not used; selection comes only from scroll position.
         */
        public boolean isEnabled(int position) {
            return false;
        }

    }


    /**
     * <p>设置标签（滚轮中条目的文字）
     * <p>并在适配器中就标签的文字设置上
     * <p> 初始化 滚轮的高度
     * <p> 设置滚轮的 选中单位的背景纯色和条目的纯色
     * <p> 设置选中的  文字的背景
     *
     * @param labels
     */
    public void setLabels(List<String> labels) {
        //复制label
        this.mLabels = labels;
        //重绑数据
        mAdapter.setData(mLabels);
        //更新数据
        mAdapter.notifyDataSetChanged();
        //重新初始化一些大小距离
        initView();
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener listener) {
        this.mItemSelectedListener = listener;
    }

    /**
     * <li>选中项的监听
     * <li>选中的条目   下标
     * <li>标签 文字
     * <li>选中项控件的ID
     *
     */
    public interface WheelItemSelectedListener {
        /**
         * 选中条目的下标
         *
         * @param position 选中条目的下标
         * @param label    选中条目的文字
         * @param id       选中的父控件的id
         */
        void onItemSelected(int position, String label, int id);
    }

    /**
     * 滚动状态变化时的回调
     *
     */
    public interface OnCycleWheelScrollListener {
        /**
         * @param view
         * @param scrollState <p>SCROLL_STATE_FLING = 2</p>
         *                    <p>SCROLL_STATE_IDLE = 0</p>
         *                    <p>SCROLL_STATE_TOUCH_SCROLL = 1</p>
         */
        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    /**
     * 标签的集合
     *
     * @return
     */
    public List<String> getLabels() {
        return mLabels;
    }

    /**
     * 设置是否循环
     *
     * @param enableCycle 是否循环滚动，
     */
    public void setCycleEnable(boolean enableCycle) {
        // Only an actual change swaps the position space, so repeated calls with the same value do
        // nothing.
        if (cylceEnable != enableCycle) {
            cylceEnable = enableCycle;
            //更新数据
            mAdapter.notifyDataSetChanged();
            // getSelection is read in the old position space, then setSelection maps that label
            // index into the new one through getPosition.
            setSelection(getSelection());
        }
    }

    /**
     * <p>设置滚轮的 选中项的下标， 是从 上到下的第几个
     * <p>下标是从selection+滚轮/2开始显示，循环的还可以再往下找
     * @param selection 设置选中条目的下标
     */
    @Override
    public void setSelection(final int selection) {
        // Posted to mHandler, so the super call runs later rather than inside this call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // super.setSelection puts the given position at the top of the list, so the label
                // index lands in the middle row, half a wheel below.
                CycleWheelView.super.setSelection(getPosition(selection));//在当前位置选中条目
            }
        });
    }

    /**
     * 获取选中项下标
     *
     * @param selection
     * @return
     */
    private int getPosition(int selection) {
        if ((mLabels == null || mLabels.size() == 0))
            return 0;
        if (cylceEnable)
            return selection + Integer.MAX_VALUE / 2 / mLabels.size() * mLabels.size();
        return selection;
    }

    /**
     * 获取选中项 的下标
     *
     * @return
     */
    public int getSelection() {
        if (mCurrentPositon == 0) {
            mCurrentPositon = mWheelSize / 2;
        }
        // Zero is taken as unset and replaced by the first middle row. Without labels the
        // selection is 0.
        if (mLabels == null || mLabels.size() == 0)
            return 0;
        // Example: wheel of 5, mCurrentPositon 13 and 10 labels give (13 - 2) % 10 = 1.
        return (mCurrentPositon - mWheelSize / 2) % mLabels.size();
    }

    /**
     * 获取选中条目的文字
     * <li>默认设置选中条目在滚轮表中间</li>
     *
     * @return
     */
    public String getSelectLabel() {
        int position = getSelection();
        // A middle position below half the wheel gives a negative Java remainder, which is clamped
        // to the first label here.
        if (position < 0)
            position = 0;
        // A null mLabels or an index past the end makes the method return an empty string instead
        // of throwing.
        try {
            return mLabels.get(position);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * <p>设置滚轮标签的布局id，和标签id
     * <p>如果不更换布局，默认是获取初始化的布局id
     *
     * @param labelLayoutId
     * @param labelTvId
     */
    public void setWheelItemLayout(int labelLayoutId, int labelTvId) {
        this.mItemLayoutId = labelLayoutId;
        this.mItemLabelTvId = labelTvId;
        // A new adapter makes setAdapter drop row views inflated from the old layout, so rows are
        // not reused with the old TextView id.
        this.mAdapter = new CycleWheelViewAdapter();
        this.mAdapter.setData(mLabels);
        this.setAdapter(this.mAdapter);
        initView();
    }

    /**
     * 标签的颜色
     *
     * @param labelColor
     */
    public void setLabelColor(int labelColor) {
        mLabelColor = labelColor;
        // Recolors only the rows around mCurrentPositon that are currently on screen.
        resetItems(getFirstVisiblePosition(), mCurrentPositon, mWheelSize / 2);
    }

    /**
     * 选中的标签的颜色
     *
     * @param color
     */
    public void setLabelSelectColor(int color, int labelSize) {
        mLabelSelectColor = color;
        mLabelSelectSize = labelSize;
        resetItems(getFirstVisiblePosition(), mCurrentPositon, mWheelSize / 2);
    }

    /**
     * 非选中区域的渐变比例 范围0-1  默认0.7
     *
     * @param alphaGradual
     */
    public void setAlphaGradual(float alphaGradual) {
        mAlphaGradual = alphaGradual;
        resetItems(getFirstVisiblePosition(), mCurrentPositon, mWheelSize / 2);
    }

    /**
     * <p>设置滚轮一次显示的条目数,必须为奇数
     * <p>最小是3条
     *
     * @param wheelSize
     * @throws CycleWheelViewException
     */
    public void setWheelSize(int wheelSize) throws CycleWheelViewException {
        //最小是3条，
        if (wheelSize < WHEEL_SIZE_DEFAULT || wheelSize % 2 != 1) {
            throw new CycleWheelViewException("Wheel Size Error , Must Be 3,5,7,9...");
        }
        this.mWheelSize = wheelSize;
        // initView recomputes the view height as the row height times the new size.
        initView();//初始化
    }

    /**
     * <p>设置选中项和非选中的背景纯色的颜色
     * <p>会初始化滚轮的控件
     *
     * @param solidColor
     * @param seletedSolidColor
     */
    public void setSolid(int solidColor, int seletedSolidColor) {
        this.solidColor = solidColor;
        this.seletedSolidColor = seletedSolidColor;
        initView();
    }

    /**
     * <P>设置分隔线的高度和分隔线的颜色
     * @param dividerColor
     * @param dividerHeight
     */
    public void setDivider(int dividerColor, int dividerHeight) {
        this.dividerColor = dividerColor;
        // Nothing is redrawn here. The background reads these fields each time it draws, so new
        // values show on the next redraw.
        this.dividerHeight = dividerHeight;
    }

    private void initView() {
        //获取条目的高度
        mItemHeight = measureHeight();
        //设置滚轮的高度
        getLayoutParams().height = mItemHeight * mWheelSize;
        //将label中的内容加到适配器
        mAdapter.setData(mLabels);
        mAdapter.notifyDataSetChanged();
        //设置滚轮的背景图
        setBackgroundDrawable(new Drawable() {

            @Override
            public void setColorFilter(ColorFilter cf) {
            }

            /**
             * <p>主要是绘制两个分割线，和分隔线中间的颜色
             * <p>分割线在上下各有两个地方
             * @param canvas
             */
            @Override
            public void draw(Canvas canvas) {
                // Drawable has no getWidth, so this calls the enclosing CycleWheelView's width.
                int width = getWidth();

                Paint dividerPaint = new Paint();
                dividerPaint.setColor(dividerColor);
                dividerPaint.setStrokeWidth(dividerHeight);
                Paint solidPaint_select = new Paint();
                solidPaint_select.setColor(seletedSolidColor);
                Paint solidPaint = new Paint();
                solidPaint.setColor(solidColor);
                //非选中区域的矩形
                canvas.drawRect(0, 0, width, mItemHeight * (mWheelSize / 2), solidPaint);
                canvas.drawRect(0, mItemHeight * (mWheelSize / 2 + 1), width, mItemHeight * mWheelSize, solidPaint);
                //填充矩形颜色
              canvas.drawRect(0, mItemHeight * (mWheelSize / 2), width, mItemHeight * (mWheelSize / 2+1), solidPaint_select);
                //画线
                canvas.drawLine(0, mItemHeight * (mWheelSize / 2), width, mItemHeight * (mWheelSize / 2), dividerPaint);
                canvas.drawLine(0, mItemHeight * (mWheelSize / 2 + 1), width, mItemHeight * (mWheelSize / 2 + 1), dividerPaint);
            }

            @Override
            public void setAlpha(int alpha) {
            }

            //透明处理
            @Override
            public int getOpacity() {
                // 0 is PixelFormat.UNKNOWN.
                return 0;
            }
        });

    }


    /**
     * 计算单个布局资源的高度
     *
     * @return
     */
    private int measureHeight() {
        // Inflating with a null parent drops the layout's own root parameters, which is why
        // explicit parameters are set just below.
        View itemView = LayoutInflater.from(getContext()).inflate(mItemLayoutId, null);
        //重定义一个新的layoutParams
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //宽，高
        itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Both measure specs are UNSPECIFIED, so this is the row's natural height; it becomes the
        // snap step and the unit for the background bands.
        return itemView.getMeasuredHeight();
    }

}
