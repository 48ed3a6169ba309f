/*
 * Shows up to twenty tappable labels, each in a fixed slot of an inflated layout chosen by the
 * label's position. initViews builds one entry animation and finds the twenty RelativeLayout slots
 * once. bindLabels then empties every slot and makes a centered white TextView for each label. It
 * puts that view in the slot whose number equals getPos, loads the slot's background image
 * asynchronously and starts the animation on it. A counter shared between bindLabels and the image
 * callbacks drops backgrounds that arrive after a newer bind. Taps on a filled slot go to the
 * LabelClickListener given through setOnItemClickListener, together with the label bound to that
 * slot.
 */
package com.dorrivex.mituan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.HostUrl;
import com.dorrivex.mituan.bean.LabelBean;
import com.dorrivex.mituan.utils.GlideHelper;

import java.util.List;

public class LabelView extends ConstraintLayout {
    /**
     * One AnimationSet, built in initViews and started on every slot that bindLabels fills, so all
     * slots share the same fade, grow and slide-up settings and the same 1000 ms duration.
     */
    private AnimationSet labelAnimation;
    /**
     * Twenty slots found in initViews: firstLayout takes position 1, and so on up to
     * twentiethLayout for position 20. bindLabels rewrites their children, backgrounds, visibility
     * and click listener.
     */
    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    private RelativeLayout thirdLayout;
    private RelativeLayout fourthLayout;
    private RelativeLayout fifthLayout;
    private RelativeLayout sixthLayout;
    private RelativeLayout seventhLayout;
    private RelativeLayout eighthLayout;
    private RelativeLayout ninthLayout;
    private RelativeLayout tenthLayout;
    private RelativeLayout eleventhLayout;
    private RelativeLayout twelfthLayout;
    private RelativeLayout thirteenthLayout;
    private RelativeLayout fourteenthLayout;
    private RelativeLayout fifteenthLayout;
    private RelativeLayout sixteenthLayout;
    private RelativeLayout seventeenthLayout;
    private RelativeLayout eighteenthLayout;
    private RelativeLayout nineteenthLayout;
    private RelativeLayout twentiethLayout;
    /**
     * Receives taps on filled slots. Each slot's OnClickListener reads this field at tap time, not
     * at bind time, so a listener set after bindLabels still gets the taps. It is called directly,
     * so set it before a bound slot can be tapped.
     */
    private LabelClickListener clickListener;
    /**
     * 位置小于5的标签的字体大小
     */
    private int topTextSize = 18;
    /**
     * 其余标签的字体大小
     */
    private int bottomTextSize = 15;
    /**
     * Counts bindLabels calls; an image load applies its background only if no later call began.
     */
    private int bindGeneration;

    /**
     * Every constructor runs initViews after super, so a LabelView made from code or from XML has
     * its slots and animation ready before the first bindLabels call.
     */
    public LabelView(Context context) {
        super(context);
        initViews(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflating with this view as root attaches the layout's views to this ConstraintLayout, which
     * is why findViewById on this view finds the slots right afterwards.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_labelview, this);
        // Passing true makes the three child animations share the set's interpolator.
        labelAnimation = new AnimationSet(true);
        // RELATIVE_TO_PARENT values are fractions of the parent's size. x stays at 0, while y
        // starts at 1.0 (one full parent height below the final place) and ends at 0, so each slot
        // slides up into position; for a parent 600 px tall the slot starts 600 px lower.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0.0f,TranslateAnimation.RELATIVE_TO_PARENT,1.0f,TranslateAnimation.RELATIVE_TO_PARENT,0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // With no pivot arguments the scale pivots at the view's top-left corner, so the slot
        // grows out of that corner from zero size while it also fades in from alpha 0.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
        labelAnimation.addAnimation(alphaAnimation);
        labelAnimation.addAnimation(scaleAnimation);
        labelAnimation.addAnimation(translateAnimation);
        // Setting the duration on the set gives all three children 1000 ms, so fade, scale and
        // slide end together.
        labelAnimation.setDuration(1000);
        // The casts need each of these ids in layout_labelview to be a RelativeLayout; any other
        // view type throws ClassCastException here, during construction.
        firstLayout = (RelativeLayout) findViewById(R.id.rl_first);
        secondLayout = (RelativeLayout) findViewById(R.id.rl_secend);
        thirdLayout = (RelativeLayout) findViewById(R.id.rl_third);
        fourthLayout = (RelativeLayout) findViewById(R.id.rl_fourth);
        fifthLayout = (RelativeLayout) findViewById(R.id.rl_fifth);
        sixthLayout = (RelativeLayout) findViewById(R.id.rl_sixth);
        seventhLayout= (RelativeLayout) findViewById(R.id.rl_seventh);
        eighthLayout = (RelativeLayout) findViewById(R.id.rl_eighth);
        ninthLayout = (RelativeLayout) findViewById(R.id.rl_ninth);
        tenthLayout = (RelativeLayout) findViewById(R.id.rl_tenth);
        eleventhLayout = (RelativeLayout) findViewById(R.id.rl_eleventh);
        twelfthLayout = (RelativeLayout) findViewById(R.id.rl_twelfth);
        thirteenthLayout = (RelativeLayout) findViewById(R.id.rl_thirteenth);
        fourteenthLayout = (RelativeLayout) findViewById(R.id.rl_fourteen);
        fifteenthLayout = (RelativeLayout) findViewById(R.id.rl_fifteen);
        sixteenthLayout = (RelativeLayout) findViewById(R.id.rl_sixteenth);
        seventeenthLayout = (RelativeLayout) findViewById(R.id.rl_seventeenth);
        eighteenthLayout = (RelativeLayout) findViewById(R.id.rl_eighteenth);
        nineteenthLayout = (RelativeLayout) findViewById(R.id.rl_nineteenth);
        twentiethLayout = (RelativeLayout) findViewById(R.id.rl_twentieth);
    }

    /**
     * Replaces whatever the previous call showed with the given labels. The list must be non-null,
     * and each label name must be non-null because its length is read. An empty list leaves all
     * twenty slots empty and without backgrounds. Labels are placed by getPos, not by their order
     * in the list. A position outside 1 to 20 matches no case, so that label's TextView is built
     * but never added.
     */
    public void bindLabels(List<LabelBean> labels) {
        // Slots are emptied first because each case only adds a view; without this, every bind
        // would stack a new TextView on the earlier ones in the same slot. Visibility and click
        // listeners are not reset here, so a slot that gets no label this time keeps the
        // visibility and listener of its last label.
        firstLayout.removeAllViews();
        secondLayout.removeAllViews();
        thirteenthLayout.removeAllViews();
        fourteenthLayout.removeAllViews();
        fifteenthLayout.removeAllViews();
        sixthLayout.removeAllViews();
        seventhLayout.removeAllViews();
        eighthLayout.removeAllViews();
        ninthLayout.removeAllViews();
        tenthLayout.removeAllViews();
        eleventhLayout.removeAllViews();
        twelfthLayout.removeAllViews();
        sixteenthLayout.removeAllViews();
        thirdLayout.removeAllViews();
        fourthLayout.removeAllViews();
        twentiethLayout.removeAllViews();
        seventeenthLayout.removeAllViews();
        fifthLayout.removeAllViews();
        eighteenthLayout.removeAllViews();
        nineteenthLayout.removeAllViews();

        // Clearing backgrounds before any image request starts keeps the previous bind's image out
        // of a slot until its new image arrives.
        fifteenthLayout.setBackground(null);
        fourteenthLayout.setBackground(null);
        firstLayout.setBackground(null);
        thirteenthLayout.setBackground(null);
        secondLayout.setBackground(null);
        sixthLayout.setBackground(null);
        eleventhLayout.setBackground(null);
        twelfthLayout.setBackground(null);
        sixteenthLayout.setBackground(null);
        seventhLayout.setBackground(null);
        thirdLayout.setBackground(null);
        fourthLayout.setBackground(null);
        eighthLayout.setBackground(null);
        twentiethLayout.setBackground(null);
        seventeenthLayout.setBackground(null);
        tenthLayout.setBackground(null);
        ninthLayout.setBackground(null);
        fifthLayout.setBackground(null);
        eighteenthLayout.setBackground(null);
        nineteenthLayout.setBackground(null);
        // Incremented once per call and captured in a final local, so each callback from this call
        // compares against its own value. Example: a first bind gets 1. If a second bind runs
        // before a slot's image arrives, bindGeneration becomes 2, and the late callback from the
        // first bind sees 1 != 2 and leaves the background alone.
        final int generation = ++bindGeneration;
        // Labels are handled in list order, so with repeated positions the later label is applied
        // last.
        for (final LabelBean label : labels) {
            // getPos picks both the slot in the switch below and the text size.
            int id = label.getPos();
            TextView labelView = new TextView(getContext());
            labelView.setText(label.getLabel_name());
            labelView.setTextColor(Color.WHITE);
            // A name longer than three characters gets a width of two ems, so it wraps into lines
            // about two characters wide; a four-character name gives two lines of two. Names of
            // three or fewer characters keep their natural width on one line.
            if (label.getLabel_name().length() > 3) {
                labelView.setEms(2);
            }
            labelView.setGravity(Gravity.CENTER);
            // setTextSize with a plain number uses sp, so positions 1 to 4 get 18 sp and positions
            // 5 and above get 15 sp. A position of 0 or below would also get 18 sp but fills no
            // slot.
            if (id < 5) {
                labelView.setTextSize(topTextSize);
            } else {
                labelView.setTextSize(bottomTextSize);
            }
            // Each case from 1 to 20 repeats the same five steps for its own slot: request the
            // background, add the TextView, set visibility, set the click listener and start the
            // animation. A change to one step has to be made in all twenty cases to keep the slots
            // consistent.
            switch (id) {
                case 1:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    // The background is set only here, when onResourceReady receives the
                                    // drawable; until then the slot stays without one because of
                                    // the clearing above.
                                    if (generation != bindGeneration) return;
                                    firstLayout.setBackgroundDrawable(resource);
                                }
                            });
                    firstLayout.addView(labelView);
                    // An is_show of 1 shows the slot. Any other value makes it INVISIBLE rather
                    // than GONE, so it still takes its place in the layout and the other slots do
                    // not move.
                    firstLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    // The anonymous listener captures this loop's label, so a tap reports the
                    // label bound to this slot by the latest bind. setOnClickListener replaces any
                    // earlier listener and also makes the slot clickable.
                    firstLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Runs on the main thread as part of the tap, so onLabelClick sees the
                            // label as it was when bound.
                            clickListener.onLabelClick(label);
                        }
                    });
                    // Started on every bound slot, including slots just made INVISIBLE.
                    firstLayout.startAnimation(labelAnimation);
                    break;
                case 2:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    secondLayout.setBackgroundDrawable(resource);
                                }
                            });

                    secondLayout.addView(labelView);
                    secondLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    secondLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    secondLayout.startAnimation(labelAnimation);
                    break;
                case 3:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    thirdLayout.setBackgroundDrawable(resource);
                                }
                            });
                    thirdLayout.addView(labelView);
                    thirdLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    thirdLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    thirdLayout.startAnimation(labelAnimation);
                    break;
                case 4:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    fourthLayout.setBackgroundDrawable(resource);
                                }
                            });
                    fourthLayout.addView(labelView);
                    fourthLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    fourthLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    fourthLayout.startAnimation(labelAnimation);
                    break;
                // Position 5 is the first to use bottomTextSize, chosen above by id < 5. From here
                // on, each case differs from case 1 only in the slot it fills.
                case 5:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    fifthLayout.setBackgroundDrawable(resource);
                                }
                            });
                    fifthLayout.addView(labelView);
                    fifthLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    fifthLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    fifthLayout.startAnimation(labelAnimation);
                    break;
                case 6:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    sixthLayout.setBackgroundDrawable(resource);
                                }
                            });
                    sixthLayout.addView(labelView);
                    sixthLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    sixthLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    sixthLayout.startAnimation(labelAnimation);
                    break;
                case 7:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    seventhLayout.setBackgroundDrawable(resource);
                                }
                            });
                    seventhLayout.addView(labelView);
                    seventhLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    seventhLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    seventhLayout.startAnimation(labelAnimation);
                    break;
                case 8:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    eighthLayout.setBackgroundDrawable(resource);
                                }
                            });
                    // If two labels share a position, both TextViews end up in the same slot and
                    // the later label's visibility and listener win. Either image may end up as
                    // the background, because both callbacks carry the same generation and pass
                    // the check.
                    eighthLayout.addView(labelView);
                    eighthLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    eighthLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    eighthLayout.startAnimation(labelAnimation);
                    break;
                case 9:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    ninthLayout.setBackgroundDrawable(resource);
                                }
                            });
                    ninthLayout.addView(labelView);
                    ninthLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    ninthLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    ninthLayout.startAnimation(labelAnimation);
                    break;
                case 10:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    tenthLayout.setBackgroundDrawable(resource);
                                }
                            });
                    // addView without layout parameters gives the TextView RelativeLayout's
                    // default wrap-content size.
                    tenthLayout.addView(labelView);
                    tenthLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    tenthLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    tenthLayout.startAnimation(labelAnimation);
                    break;
                case 11:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    eleventhLayout.setBackgroundDrawable(resource);
                                }
                            });
                    eleventhLayout.addView(labelView);
                    eleventhLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    eleventhLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    eleventhLayout.startAnimation(labelAnimation);
                    break;
                case 12:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    twelfthLayout.setBackgroundDrawable(resource);
                                }
                            });
                    twelfthLayout.addView(labelView);
                    twelfthLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    twelfthLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    twelfthLayout.startAnimation(labelAnimation);
                    break;
                case 13:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    thirteenthLayout.setBackgroundDrawable(resource);
                                }
                            });
                    thirteenthLayout.addView(labelView);
                    thirteenthLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    thirteenthLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    thirteenthLayout.startAnimation(labelAnimation);
                    break;
                case 14:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    fourteenthLayout.setBackgroundDrawable(resource);
                                }
                            });
                    fourteenthLayout.addView(labelView);
                    fourteenthLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    fourteenthLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    fourteenthLayout.startAnimation(labelAnimation);
                    break;
                case 15:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    fifteenthLayout.setBackgroundDrawable(resource);
                                }
                            });
                    fifteenthLayout.addView(labelView);
                    fifteenthLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    fifteenthLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    fifteenthLayout.startAnimation(labelAnimation);
                    break;
                case 16:
                    // Every case builds its URL from the same literal prefix, so changing the host
                    // means editing all twenty load calls.
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    sixteenthLayout.setBackgroundDrawable(resource);
                                }
                            });
                    sixteenthLayout.addView(labelView);
                    sixteenthLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    sixteenthLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    sixteenthLayout.startAnimation(labelAnimation);
                    break;
                case 17:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    seventeenthLayout.setBackgroundDrawable(resource);
                                }
                            });
                    seventeenthLayout.addView(labelView);
                    seventeenthLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    seventeenthLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    seventeenthLayout.startAnimation(labelAnimation);
                    break;
                case 18:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    eighteenthLayout.setBackgroundDrawable(resource);
                                }
                            });
                    eighteenthLayout.addView(labelView);
                    eighteenthLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    eighteenthLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    eighteenthLayout.startAnimation(labelAnimation);
                    break;
                case 19:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    nineteenthLayout.setBackgroundDrawable(resource);
                                }
                            });

                    nineteenthLayout.addView(labelView);
                    nineteenthLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    nineteenthLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    nineteenthLayout.startAnimation(labelAnimation);
                    break;
                // Position 20 is the last slot; higher positions fall through the switch, which
                // has no default branch.
                case 20:
                    GlideHelper.getAppGlide(getContext())
                            .load(HostUrl.resolve("https://static.example" + label.getBackgroud()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    if (generation != bindGeneration) return;
                                    twentiethLayout.setBackgroundDrawable(resource);
                                }
                            });

                    twentiethLayout.addView(labelView);
                    twentiethLayout.setVisibility(label.getIs_show() == 1 ? View.VISIBLE : View.INVISIBLE);
                    twentiethLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLabelClick(label);
                        }
                    });
                    twentiethLayout.startAnimation(labelAnimation);
                    break;
            }
        }
    }

    /**
     * Stores the one listener used by all slots, and a later call replaces it. Because the slot
     * listeners read this field at tap time, the change also applies to labels already bound.
     */
    public void setOnItemClickListener(LabelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callback for taps on a slot. onLabelClick receives the same LabelBean instance that was
     * passed to bindLabels for that slot's position.
     */
    public interface LabelClickListener {
        void onLabelClick(LabelBean label);
    }
}
