/*
 * Defines what a gallery layout manager offers its binder: the div, the RecyclerView and the item
 * spacing, scroll calls that take a ScrollAlignment, and measuring, laying out and finding child
 * views. It also provides a shared AlignmentMapper. The mapper turns horizontal and vertical
 * alignment values into one of three Div.Alignment values. It can then turn that alignment into a
 * pixel offset inside the free space. Its work is done in private instance methods, which are
 * reached through static helpers that take the mapper instance as a parameter.
 */
package gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import core.ScrollState;

import errors.UnsupportedAlignmentException;

import java.util.List;
import java.util.Set;

import model.Div;
import model.HorizontalAlignment;
import model.VerticalAlignment;

public interface DivGalleryLayout {
   /**
    * Each implementer shares this single mapper instance.
    */
   AlignmentMapper alignmentMapper = AlignmentMapper.INSTANCE;

   Div getDiv();

   RecyclerView getView();

   int getItemSpacing();

   void smoothScrollToPosition(int index, ScrollAlignment align);

   void smoothScrollBy(int dx, int dy, ScrollAlignment align);

   void scrollToPositionWithOffset(int position, ScrollAlignment align, int offset);

   void layoutChild(View view, int parentLeft, int parentTop, int parentRight, int parentBottom, boolean center);

   View getChildAtIndex(int index);

   List getChildViews();

   int getChildPosition(View view);

   int getPaddingStart();

   int getScrollOffset();

   ScrollState getScrollState();

   int getTotalItemCount();

   Set getVisibleItems();

   int getLastVisiblePosition();

   void setChildFocusable(View view, boolean focusable);

   RecyclerView.LayoutManager getGalleryLayoutManager();

   void measureChild(View view, int parentWidth, int parentHeight, int usedWidth, int usedHeight);

   public static final class AlignmentMapper {
      /**
       * The private constructor makes this instance the only one.
       */
      static final AlignmentMapper INSTANCE = new AlignmentMapper();

      private AlignmentMapper() {
      }

      public static final Div.Alignment mapHorizontalAlignment(AlignmentMapper mapper, HorizontalAlignment align) {
         return mapper.horizontalToDiv(align);
      }

      public static final Div.Alignment mapVerticalAlignment(AlignmentMapper mapper, VerticalAlignment align) {
         return mapper.verticalToDiv(align);
      }

      /**
       * Returns the start offset of an item of size value inside freeSpace for the given
       * alignment.
       */
      public static final int computeAlignedOffset(AlignmentMapper mapper, int freeSpace, int value, Div.Alignment alignment) {
         return mapper.offsetForAlignment(freeSpace, value, alignment);
      }

      private final Div.Alignment horizontalToDiv(HorizontalAlignment align) {
         Div.Alignment result;
         switch (align) {
            // LEFT and START map to the same value, and this mapping does not look at layout
            // direction.
            case LEFT:
            case START:
               result = Div.Alignment.START;
               break;
            case CENTER:
               result = Div.Alignment.CENTER;
               break;
            case RIGHT:
            case END:
               result = Div.Alignment.END;
               break;
            default:
               throw new UnsupportedAlignmentException();
         }

         return result;
      }

      private final Div.Alignment verticalToDiv(VerticalAlignment align) {
         Div.Alignment result;
         switch (align) {
            case TOP:
            // BASELINE is treated the same as TOP.
            case BASELINE:
               result = Div.Alignment.START;
               break;
            case CENTER:
               result = Div.Alignment.CENTER;
               break;
            case BOTTOM:
               result = Div.Alignment.END;
               break;
            // Only a constant not listed above reaches here and throws.
            default:
               throw new UnsupportedAlignmentException();
         }

         return result;
      }

      private final int offsetForAlignment(int freeSpace, int value, Div.Alignment alignment) {
         int offset;
         switch (alignment) {
            case START:
               offset = 0;
               break;
            case CENTER:
               // For freeSpace 100 and value 40, CENTER gives 30 and END gives 60. Division
               // truncates toward zero, so value 41 gives 29. When value is larger than the space
               // the offset is negative: 40 and 100 give -30.
               offset = (freeSpace - value) / 2;
               break;
            case END:
               offset = freeSpace - value;
               break;
            default:
               throw new UnsupportedAlignmentException();
         }

         return offset;
      }
   }
}
