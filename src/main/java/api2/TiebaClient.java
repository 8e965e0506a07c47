package api2;

import android.content.Context;

import javax.annotation.Nonnull;

/**
 * The forum screens' name for PostRepository, which holds the forum requests.
 */
public class TiebaClient extends PostRepository {

    public TiebaClient(@Nonnull Context context) {
        super(context);
    }
}
