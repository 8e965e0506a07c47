package api2;

import android.content.Context;

import javax.annotation.Nonnull;

/**
 * The events home's name for HdClientFactory, the events client it hands to its organizer list.
 */
public class HuoDongClient extends HdClientFactory {

    public HuoDongClient(@Nonnull Context context) {
        super(context);
    }
}
