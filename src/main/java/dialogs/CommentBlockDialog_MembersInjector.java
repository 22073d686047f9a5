/*
 * Assigns the repository straight to the fragment's package-private field during Hilt member
 * injection, before any reasons are loaded.
 */
package dialogs;


import app.network2.LokalApiRepository;

public final class CommentBlockDialog_MembersInjector {

    public static void injectRepository(CommentBlockDialogFragment instance, LokalApiRepository repository) {
        instance.repository = repository;
    }

}
