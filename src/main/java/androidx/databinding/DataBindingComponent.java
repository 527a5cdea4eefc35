package androidx.databinding;

/**
 * Normally generated into the application by the databinding compiler (getters for instance
 * binding adapters); in no published artifact. None of the app's adapters needs an instance: empty.
 */
public interface DataBindingComponent {
}
