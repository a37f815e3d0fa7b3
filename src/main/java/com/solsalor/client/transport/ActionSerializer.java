/*
 * Turns a list of actions into the POST body. The body starts with one byte holding the low eight
 * bits of the list size, since ByteArrayOutputStream.write(int) keeps only that byte; a list of 3
 * gives the byte 0x03. Each action then follows in list order as a four-byte big-endian id and
 * whatever the action writes about itself.
 */
package com.solsalor.client.transport;

import com.solsalor.shared.Action;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Serializes actions into byte array.
 *
 */
public class ActionSerializer {

    private static final String TAG = "FlexionACS-"
            + ActionSerializer.class.getSimpleName();

    private byte[] serializeAction(Action action) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        dos.writeInt(action.getId());
        action.writeTo(dos);
        // Flushing pushes any bytes the DataOutputStream still buffers into bos before they are
        // copied out.
        dos.flush();

        return bos.toByteArray();
    }

    public byte[] serialize(final List actions) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(actions.size());

        final Iterator itr = actions.iterator();

        while (itr.hasNext()) {
            final Action action = (Action) itr.next();
            byte[] actionBytes = serializeAction(action);
            bos.write(actionBytes);
        }
        return bos.toByteArray();
    }
}
