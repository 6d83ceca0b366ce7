// Stand-in for the data-binding runtime's binding base type (not served here): only named as a return type.
package androidx.databinding;

public abstract class ViewDataBinding {
}
