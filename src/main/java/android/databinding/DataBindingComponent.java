package android.databinding;

/**
 * The app's binding adapters are all static (ViewModelAdapters), so the component declares no
 * getters.
 */
public interface DataBindingComponent {
}
