/*
 * Holds one charge's product id, amount, charge type, signature and receipt. The fields are filled
 * either from the loader callbacks (saved state, extras and mappings) or from a binary stream, and
 * writeTo puts them back on a stream. readFrom and writeTo use the same field order, so a record
 * written by one can be read by the other; changing either order alone breaks stored data. A null
 * signature or receipt is written as an empty string, so after a round trip it comes back as ""
 * rather than null.
 */
package com.solsalor.sdk.billing.flow.operator.record;

import com.solsalor.shared.ProductVersion;
import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.data.BinaryRecord;
import com.solsalor.shared.data.ChargeType;
import com.solsalor.shared.data.Extras;
import com.solsalor.shared.data.Mappings;
import com.solsalor.shared.data.SavedState;
import com.solsalor.shared.data.Storable;
import com.solsalor.shared.flow.record.BaseRecord;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Record of a charge, read from and written to a binary stream.
 */
public class ChargeRecord extends BaseRecord implements Storable, BinaryRecord, com.solsalor.shared.data.Loadable {
	
	/**
	 * Written with writeUTF and no null guard, so it must be set before writeTo is called.
	 */
	public String productId;
	
	public int amount;
	
	public String receipt;
	
	public String signature;
	
	/** The charge type */
	public ChargeType chargeType;
	
	@Override
	public Integer getRecordId() {
		return ResultCodes.CODE_458836;
	}
	
	@Override
	public void loadState(SavedState state) {
		chargeType = state.getChargeType();
	}
	
	@Override
	public void loadExtras(Extras extras) {
		signature = extras.getSignature();
		// The receipt is taken from the extras' order id, the same value OrderRecord keeps as
		// orderId.
		receipt = extras.getOrderId();
	}

	@Override
	public void loadMappings(Mappings mappings) {
		productId = mappings.getString(ResultCodes.CODE_655361).value();
		// Reads the same mapping key that OrderRecord reads its sequence from.
		amount = mappings.getInt(ResultCodes.CODE_269156353).value();
	}

    /** Used to convert to a binary representation */
    @Override
    public void readFrom(DataInputStream stream) throws IOException {
    	productId = stream.readUTF();
    	amount = stream.readInt();
    	// The charge type travels as its enum name and is turned back into a constant here,
    	// mirroring the name() call in writeTo.
    	chargeType = ChargeType.fromName(stream.readUTF());
    	signature = stream.readUTF();
    	receipt = stream.readUTF();
    }

    /** Used to write to a binary representation */
    @Override
    public void writeTo(DataOutputStream stream) throws IOException {
    	stream.writeUTF(productId);
    	stream.writeInt(amount);
    	// chargeType must be non-null here, because name() is called on it directly.
    	stream.writeUTF(chargeType.name());
    	// Coercing to "" is needed because writeUTF throws a NullPointerException on null.
    	stream.writeUTF(StringUtil.coerceToEmptyIfNull(signature));
    	stream.writeUTF(StringUtil.coerceToEmptyIfNull(receipt));
    }

	/** @return the current product version */
	@Override
	public ProductVersion getProductVersion() {
		return ProductVersion.V_3_4_75;
	}
	
}
