package br.gov.braretro.common.utils;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;

public final class ThriftSerialize {

	private ThriftSerialize() {
	}

	/**
	 * Fills the target from bytes written with the binary protocol.
	 */
	public static void unserializeBinaryProtocol(byte[] bytes, TBase<?, ?> target) throws TException {
		new TDeserializer(new TBinaryProtocol.Factory()).deserialize(target, bytes);
	}

	/**
	 * The bytes of the struct in the binary protocol.
	 */
	public static byte[] serializeBinaryProtocol(TBase<?, ?> source) throws TException {
		return new TSerializer(new TBinaryProtocol.Factory()).serialize(source);
	}
}
