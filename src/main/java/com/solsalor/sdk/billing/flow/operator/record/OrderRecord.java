/*
 * Holds an order's product, sequence, token, payload, store name, currency, region, status, order
 * id and signature. The loader callbacks fill some of these fields, and readFrom and writeTo move
 * all of them through a binary stream in one fixed order. The region is only in the stream when
 * the record's version info is 3.4.101 or later. Both stream methods check the same condition, so
 * they stay aligned.
 */
package com.solsalor.sdk.billing.flow.operator.record;

import com.solsalor.shared.ProductVersion;
import com.solsalor.shared.Receiver;
import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.data.BinaryRecord;
import com.solsalor.shared.data.Extras;
import com.solsalor.shared.data.Mappings;
import com.solsalor.shared.data.SavedState;
import com.solsalor.shared.data.Storable;
import com.solsalor.shared.data.type.IntType;
import com.solsalor.shared.data.type.StringType;
import com.solsalor.shared.flow.record.BaseRecord;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Record of an order, read from and written to a binary stream.
 */
public class OrderRecord extends BaseRecord implements Storable, BinaryRecord, com.solsalor.shared.data.Loadable, Receiver {
	public String productId;
	
	/**
	 * Declared as Integer but written with writeInt, so a null value unboxes to a
	 * NullPointerException in writeTo. versionCode below follows the same rule.
	 */
	public Integer sequence;
	
	public String token;
	
	public String payload;
	
	public Integer versionCode;
	
	public String storeName;
	
	public String currency;
	
	public String region;
	
	public int status;

	public String orderId;
	
	public String signature;

	@Override
	public Integer getRecordId() {
		return ResultCodes.CODE_458833;
	}
	
	@Override
	public void loadState(SavedState state) {
		// Set the currency if it is currently null.
		if (currency == null) {
			// If loadMappings runs after this, it overwrites currency unconditionally. The order
			// of the two calls therefore decides which currency wins.
			currency = state.getCurrency();
		}
		
		// Set the region
		region = state.getRegion();
	}
	
	@Override
	public void loadExtras(Extras extras) {
		signature = extras.getSignature();
		orderId = extras.getOrderId();
	}

	@Override
	public void loadMappings(Mappings mappings) {
		productId = mappings.get(ResultCodes.CODE_655361, StringType.INSTANCE).value();
		sequence = mappings.get(ResultCodes.CODE_269156353, IntType.INSTANCE).value();
		storeName = mappings.get(ResultCodes.CODE_655370, StringType.INSTANCE).value();
		currency = mappings.get(ResultCodes.CODE_655371, StringType.INSTANCE).value();
	}

    /** Used to convert to a binary representation */
    @Override
    public void readFrom(DataInputStream stream) throws IOException {
    	productId = stream.readUTF();
    	sequence = stream.readInt();
    	token = stream.readUTF();
    	versionCode = stream.readInt();
    	storeName = stream.readUTF();
    	currency = stream.readUTF();
    	payload = stream.readUTF();
    	signature = stream.readUTF();
    	orderId = stream.readUTF();
    	// At a version below 3.4.101, status is the last value in the stream.
    	status = stream.readInt();
    	// The region is only part of the binary form from product version 3.4.101 on
    	if (getVersionInfo().getVersion().isEqualOrGreaterThan(ProductVersion.V_3_4_101)) {
        	region = stream.readUTF();
    	}
    }

    /** Used to write to a binary representation */
    @Override
    public void writeTo(DataOutputStream stream) throws IOException {
    	stream.writeUTF(productId);
    	stream.writeInt(sequence);
    	// token, currency and payload are written without coercion, so each must be non-null here.
    	// Only signature and orderId are turned into "".
    	stream.writeUTF(token);
    	stream.writeInt(versionCode);
    	stream.writeUTF(storeName);
    	stream.writeUTF(currency);
    	stream.writeUTF(payload);
    	stream.writeUTF(StringUtil.coerceToEmptyIfNull(signature));
    	stream.writeUTF(StringUtil.coerceToEmptyIfNull(orderId));
    	stream.writeInt(status);
    	// This must match the check in readFrom. For example, if a record is written at 3.4.101
    	// and read at an older version, the trailing region string is left unread in the stream.
    	if (getVersionInfo().getVersion().isEqualOrGreaterThan(ProductVersion.V_3_4_101)) {
        	stream.writeUTF(StringUtil.coerceToEmptyIfNull(region));
    	}
    }

	/** @return the current product version */
	@Override
	public ProductVersion getProductVersion() {
		return ProductVersion.V_3_4_88;
	}

}
