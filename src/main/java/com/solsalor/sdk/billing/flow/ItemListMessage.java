package com.solsalor.sdk.billing.flow;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.Request;
import com.solsalor.shared.flow.TranscodableHashMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The server's items for sale with their providers and prices, sent with the catalogue when the
 * client updates its cache. Each item is a map of texts: {@code itemId}, {@code type} (an
 * ItemType name), {@code provider}, {@code title}, {@code description}, {@code price} (as shown),
 * {@code priceAmountMicros}, {@code currency}, {@code internalItemId}, and the provider's own
 * purchase settings.
 */
public class ItemListMessage extends Request {

	public List<TranscodableHashMap> items = new ArrayList<TranscodableHashMap>();

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_ITEM_LIST;
	}

	@Override
	public void readFrom(DataInputStream in) throws IOException {
		items = new ArrayList<TranscodableHashMap>();
		for (int count = in.readInt(); count > 0; count--) {
			TranscodableHashMap item = new TranscodableHashMap();
			item.readFrom(in);
			items.add(item);
		}
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		out.writeInt(items.size());
		for (Iterator<TranscodableHashMap> i = items.iterator(); i.hasNext();) {
			i.next().writeTo(out);
		}
	}
}
