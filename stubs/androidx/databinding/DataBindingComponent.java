// Stand-in for the data-binding runtime's component type (not served here).
package androidx.databinding;

public interface DataBindingComponent {
}
