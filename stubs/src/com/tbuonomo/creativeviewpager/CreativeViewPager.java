// Stand-in for com.tbuonomo.creativeviewpager.CreativeViewPager (CreativeViewPager library): a
// horizontal strip of the adapter's content items above a pager of its header items. Swiping the pager scrolls the strip
// with it, tapping or dragging the strip turns the pager, and, when the adapter asks for it, the
// background takes the colour of the image on the current page.
package com.tbuonomo.creativeviewpager;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.creativeviewpager.adapter.CreativePagerAdapter;
import com.tbuonomo.creativeviewpager.databinding.LayoutCreativeViewPagerBinding;
import com.tbuonomo.creativeviewpager.databinding.LayoutCreativeViewPagerEditModeBinding;

public class CreativeViewPager extends ConstraintLayout {
    private final int headerItemSize;
    private final int headerItemMargin;
    private final int contentItemMargin;
    private final int contentHorizontalPadding;
    private final SparseIntArray pageColors = new SparseIntArray();
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private LayoutCreativeViewPagerBinding binding;
    private CreativePagerAdapter adapter;
    private boolean headerDragged;

    public CreativeViewPager(@NonNull Context context) {
        this(context, null);
    }

    public CreativeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CreativeViewPager);
        headerItemSize = a.getDimensionPixelSize(R.styleable.CreativeViewPager_headerItemSize,
                getResources().getDimensionPixelSize(R.dimen.dimens_72dp));
        headerItemMargin = a.getDimensionPixelSize(R.styleable.CreativeViewPager_headerItemMargin,
                getResources().getDimensionPixelSize(R.dimen.dimens_4dp));
        contentItemMargin = a.getDimensionPixelSize(R.styleable.CreativeViewPager_contentItemMargin,
                getResources().getDimensionPixelSize(R.dimen.dimens_8dp));
        contentHorizontalPadding = a.getDimensionPixelSize(R.styleable.CreativeViewPager_contentHorizontalPadding,
                getResources().getDimensionPixelSize(R.dimen.dimens_16dp));
        a.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (isInEditMode()) {
            LayoutCreativeViewPagerEditModeBinding.inflate(inflater, this, true);
            return;
        }
        binding = LayoutCreativeViewPagerBinding.inflate(inflater, this, true);
        binding.creativeContentViewPager.setPageMargin(contentItemMargin);
        binding.creativeContentViewPager.setPadding(contentHorizontalPadding, 0, contentHorizontalPadding, 0);
        RecyclerView header = binding.creativeHeaderRecycler;
        header.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Side padding lets the first and last items sit in the middle of the strip.
        header.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            int side = Math.max(0, (r - l - headerItemSize) / 2 - headerItemMargin);
            if (header.getPaddingLeft() != side) {
                header.setPadding(side, 0, side, 0);
                header.post(this::syncHeader);
            }
        });
        header.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    headerDragged = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && headerDragged) {
                    headerDragged = false;
                    int page = Math.round(recyclerView.computeHorizontalScrollOffset() / (float) headerStep());
                    if (page == binding.creativeContentViewPager.getCurrentItem()) syncHeader();
                    else binding.creativeContentViewPager.setCurrentItem(page);
                }
            }
        });
        binding.creativeContentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (!headerDragged) scrollHeaderTo((position + offset) * headerStep());
                updateBackground(position, offset);
            }
        });
    }

    public void setCreativeViewPagerAdapter(@NonNull CreativePagerAdapter creativePagerAdapter) {
        adapter = creativePagerAdapter;
        pageColors.clear();
        binding.creativeHeaderRecycler.setAdapter(new HeaderAdapter());
        binding.creativeContentViewPager.setAdapter(new ContentAdapter());
        binding.creativeContentViewPager.setCurrentItem(0, false);
        post(() -> updateBackground(binding.creativeContentViewPager.getCurrentItem(), 0f));
    }

    private int headerStep() {
        return headerItemSize + 2 * headerItemMargin;
    }

    private void syncHeader() {
        scrollHeaderTo(binding.creativeContentViewPager.getCurrentItem() * headerStep());
    }

    private void scrollHeaderTo(float x) {
        RecyclerView header = binding.creativeHeaderRecycler;
        header.scrollBy(Math.round(x) - header.computeHorizontalScrollOffset(), 0);
    }

    private void updateBackground(int position, float offset) {
        if (adapter == null || !adapter.isUpdatingBackgroundColor()) return;
        int from = pageColors.get(position, Color.TRANSPARENT);
        int to = pageColors.get(position + 1, from);
        binding.creativeRoot.setBackgroundColor((Integer) argb.evaluate(offset, from, to));
    }

    /** The average colour of the first image in the view, or null when it shows none. */
    @Nullable
    private static Integer imageColor(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable == null) return null;
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, 8, 8);
            drawable.draw(new Canvas(bitmap));
            long r = 0, g = 0, b = 0;
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    int c = bitmap.getPixel(x, y);
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                }
            }
            bitmap.recycle();
            return Color.rgb((int) (r / 64), (int) (g / 64), (int) (b / 64));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Integer color = imageColor(group.getChildAt(i));
                if (color != null) return color;
            }
        }
        return null;
    }

    /**
     * Colours here come from the item's first ImageView, averaged over an 8 by 8 render, whereas
     * the library takes them from bitmaps the adapter returns from requestBitmapAtPosition.
     */
    private void rememberColor(int position, View item) {
        if (pageColors.indexOfKey(position) >= 0 || !adapter.isUpdatingBackgroundColor()) return;
        Integer color = imageColor(item);
        if (color != null) pageColors.put(position, color);
    }

    private final class ContentAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View item = adapter.instantiateHeaderItem(LayoutInflater.from(container.getContext()), container, position);
            container.addView(item);
            rememberColor(position, item);
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    private final class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(headerItemSize, headerItemSize);
            params.setMargins(headerItemMargin, headerItemMargin, headerItemMargin, headerItemMargin);
            frame.setLayoutParams(params);
            return new RecyclerView.ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            View item = adapter.instantiateContentItem(LayoutInflater.from(frame.getContext()), frame, position);
            frame.addView(item);
            rememberColor(position, item);
            frame.setOnClickListener(v -> binding.creativeContentViewPager.setCurrentItem(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return adapter.getCount();
        }
    }
}
