package androidx.databinding;

/**
 * The binding adapters' component: the data-binding compiler generates this interface with a
 * getter for each instance binding adapter; the app declares none, so it is empty.
 */
public interface DataBindingComponent {
}
