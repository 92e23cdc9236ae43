/*
 * Turns a layout resource id and its inflated root view into the binding object for one of the
 * app's five data-binding layouts. A lookup table, filled once when the class loads, translates
 * the resource id into a small local number, and that number picks the branch in getDataBinder.
 * Each branch checks the root's tag before it builds the binding, so a view from one layout cannot
 * be bound as another.
 */
package com.nortazo.moodlightnlp;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.nortazo.moodlightnlp.databinding.ActivityMediaConsultBindingImpl;
import com.nortazo.moodlightnlp.databinding.ActivityMediaPreviewBindingImpl;
import com.nortazo.moodlightnlp.databinding.ActivityWebBindingImpl;
import com.nortazo.moodlightnlp.databinding.FragmentMediaBindingImpl;
import com.nortazo.moodlightnlp.databinding.ItemIndicatorBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;

/**
 * Maps each data-binding layout of the app to its binding Impl. The root view must carry the tag
 * "layout/<name>_0" that the layout file sets; any other tag is rejected.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a key it lacks, so 0 can
   * stand for an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYMEDIACONSULT = 1;

  private static final int LAYOUT_ACTIVITYMEDIAPREVIEW = 2;

  private static final int LAYOUT_ACTIVITYWEB = 3;

  private static final int LAYOUT_FRAGMENTMEDIA = 4;

  private static final int LAYOUT_ITEMINDICATOR = 5;

  /**
   * Sized for the five entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortazo.moodlightnlp.R.layout.activity_media_consult, LAYOUT_ACTIVITYMEDIACONSULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortazo.moodlightnlp.R.layout.activity_media_preview, LAYOUT_ACTIVITYMEDIAPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortazo.moodlightnlp.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortazo.moodlightnlp.R.layout.fragment_media, LAYOUT_FRAGMENTMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortazo.moodlightnlp.R.layout.item_indicator, LAYOUT_ITEMINDICATOR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout that is not in the table comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For an unknown layout no tag is checked, and control falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag must name the same layout as layoutId. For example, a root tagged
      // "layout/activity_web_0" but passed with the activity_media_consult id reaches that
      // branch's throw. equals on the literal is also false for a tag that is not a String.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMEDIACONSULT: {
          if ("layout/activity_media_consult_0".equals(tag)) {
            return new ActivityMediaConsultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_media_consult is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDIAPREVIEW: {
          if ("layout/activity_media_preview_0".equals(tag)) {
            return new ActivityMediaPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_media_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIA: {
          if ("layout/fragment_media_0".equals(tag)) {
            return new FragmentMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINDICATOR: {
          if ("layout/item_indicator_0".equals(tag)) {
            return new ItemIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_indicator is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for layoutId.
    return null;
  }
}
