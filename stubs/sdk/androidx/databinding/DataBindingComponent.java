/*
 * Stand-in for the data-binding runtime (androidx.databinding), written from the committed
 * callers in com.nortazo.moodlightnlp.databinding. The app's layouts bind no adapters, so the
 * component carries no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
