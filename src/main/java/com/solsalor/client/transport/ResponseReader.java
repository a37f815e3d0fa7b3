/*
 * Decodes a server reply: a four-byte count, then for each action a four-byte id. The id is looked
 * up in the registry, and the class found is instantiated, given the callback and left to read its
 * own fields from the stream.
 */
package com.solsalor.client.transport;

import com.solsalor.shared.Action;
import com.solsalor.shared.Callback;
import com.solsalor.shared.ClassRegistry;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ResponseReader {

    private static final String TAG = "FlexionACS-"
            + ResponseReader.class.getSimpleName();

    private final ClassRegistry registry;

    private final Callback callback;

    public ResponseReader(ClassRegistry registry) {
        this.registry = registry;
        this.callback = registry.getCallback();
    }

    public List readActions(InputStream in) throws IOException {

        DataInputStream dis = new DataInputStream(in);


        int count = dis.readInt();
        // Counts above 10000 abort with an IOException; zero or a negative count yields an empty
        // list without reading further.
        if (count > 10000) {
            throw new IOException("Too many client actions, stop processing.");
        }


        List actions;
        if (count <= 0) {
            actions = new ArrayList(0);
        } else {
            actions = new ArrayList(count);

            for (int i = 0; i < count; ++i) {

                // an action that cannot be created discards the whole response
                try {
                    int actionId;
                    actionId = dis.readInt();

                    final Class clazz = registry
                            .findClass(actionId);

                    // An id with no registered class is skipped without reading its fields, so the
                    // next readInt takes whatever bytes follow that id.
                    if (clazz != null) {

                        // Needs an accessible no-argument constructor. accept runs before readFrom,
                        // so the callback is set before fields are read.
                        final Action action = (Action) clazz.newInstance();
                        action.accept(this.callback);
                        action.readFrom(dis);
                        actions.add(action);
                    }


                } catch (ClassNotFoundException e) {
                    // Each failure returns a fresh empty list instead of throwing, so callers see
                    // no error, only no actions.
                    return new ArrayList(0);
                } catch (IllegalAccessException e) {
                    return new ArrayList(0);
                } catch (InstantiationException e) {
                    return new ArrayList(0);
                }

            }
        }


        return actions;

    }

}
