/*
 * Maps layout resource ids and view tags to generated binding classes for the two creative view
 * pager layouts, and maps binding-property ids back to their names. A layout id is first turned
 * into a small local code through a static table. That code picks the binding class, but only if
 * the view's tag equals the expected layout tag string. Tag strings map back to resource ids
 * through a separate static map, and one base-adapter mapper is reported as a dependency.
 */
package com.tbuonomo.creativeviewpager;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tbuonomo.creativeviewpager.databinding.LayoutCreativeViewPagerBindingImpl;
import com.tbuonomo.creativeviewpager.databinding.LayoutCreativeViewPagerEditModeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_LAYOUTCREATIVEVIEWPAGER = 1;

  private static final int LAYOUT_LAYOUTCREATIVEVIEWPAGEREDITMODE = 2;

  /**
   * Keyed by resource id; SparseIntArray.get yields 0 for an absent key, so the local codes start
   * at 1 to stay distinct from not found.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_creative_view_pager, LAYOUT_LAYOUTCREATIVEVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_creative_view_pager_edit_mode, LAYOUT_LAYOUTCREATIVEVIEWPAGEREDITMODE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layout ids give 0 and fall through to return null without reading the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Any layout this mapper knows needs a tagged view; an untagged one throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTCREATIVEVIEWPAGER: {
          // Tags are compared with String.equals, so a tag for the other layout (for example the
          // edit mode tag on the plain layout) throws IllegalArgumentException.
          if ("layout/layout_creative_view_pager_0".equals(tag)) {
            return new LayoutCreativeViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_creative_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCREATIVEVIEWPAGEREDITMODE: {
          if ("layout/layout_creative_view_pager_edit_mode_0".equals(tag)) {
            return new LayoutCreativeViewPagerEditModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_creative_view_pager_edit_mode is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and after that check this method returns null for
      // every layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unregistered tag gets.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 and 1 are registered, so every other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds one mapper, the one for the library's base adapters.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table lives in a nested class, so it is built on first access, and its entries match the
   * BR constants.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
    }
  }

  /**
   * This reverses INTERNAL_LAYOUT_ID_LOOKUP but is keyed by tag string; for example, the edit mode
   * tag yields R.layout.layout_creative_view_pager_edit_mode.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/layout_creative_view_pager_0", com.tbuonomo.creativeviewpager.R.layout.layout_creative_view_pager);
      sKeys.put("layout/layout_creative_view_pager_edit_mode_0", com.tbuonomo.creativeviewpager.R.layout.layout_creative_view_pager_edit_mode);
    }
  }
}
