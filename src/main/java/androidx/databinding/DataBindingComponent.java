package androidx.databinding;

/**
 * Written as the data binding compiler writes it for this app: the component that binding classes receive.
 * The app's binding adapters are static methods, so it declares no getters.
 */
public interface DataBindingComponent {
}
