/*
 * Frames IMMessage objects for a MINA connection. The encoder writes each message's built bytes,
 * and the decoder cuts the incoming stream into whole packets (header, CRLF, body) and turns each
 * into an IMMessage. The encoder is stateless and shared; each getDecoder call hands out a new
 * decoder.
 */
package com.evmebex.im.sdk.codec;

import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.util.IMConst;
import com.evmebex.im.sdk.util.IMMessageUtil;
import com.evmebex.im.sdk.util.IMUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 数据包编解码: 4字节包体长度(大端), 包类型, 包格式, CRLF, 包体(JSON)
 */
public class PacketCodecFactory implements ProtocolCodecFactory {

    private final ProtocolEncoder encoder = new PacketEncoder();

    @Override
    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) {
        return new PacketDecoder();
    }

    /**
     * 编码: IMMessage.build() 后写出 toBytes()
     */
    public static class PacketEncoder extends ProtocolEncoderAdapter {
        @Override
        public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
            IMMessage msg = (IMMessage) message;
            // build() must run before toBytes(); a null byte array aborts the write with an
            // exception rather than sending an empty packet.
            msg.build();
            byte[] bytes = msg.toBytes();
            if (bytes == null) {
                throw new IllegalArgumentException("Packet can't be encoded.");
            }
            out.write(IoBuffer.wrap(bytes));
        }
    }

    /**
     * 解码: 凑齐包头和包体后交给 IMMessageUtil.fromBytes()
     */
    public static class PacketDecoder extends CumulativeProtocolDecoder {
        @Override
        protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
            // Returning false after resetting to start leaves every byte in MINA's cumulative
            // buffer, so once more data arrives the next call reparses the packet from its header.
            int start = in.position();
            if (in.remaining() < IMConst.PACKET_HEADER_LENGTH) {
                return false;
            }
            byte[] head = new byte[4];
            in.get(head);
            in.get(); // 包类型
            in.get(); // 包格式
            // 包头以CRLF结束
            boolean lineEnd = false;
            // Reads one byte at a time and peeks at the next one without moving; only CR followed
            // by LF ends the header, and the LF is then consumed so the body starts right after
            // it.
            while (in.remaining() >= 2) {
                if (in.get() == '\r' && in.get(in.position()) == '\n') {
                    in.get();
                    lineEnd = true;
                    break;
                }
            }
            int bodyLength = IMUtil.parsePacketLength(head);
            if (!lineEnd || in.remaining() < bodyLength) {
                in.position(start);
                return false;
            }
            // If the length field gives 10 and the header took 4+1+1+2 bytes, position moves to
            // start + 18, and all 18 bytes, header included, are copied out for fromBytes.
            in.position(in.position() + bodyLength);
            byte[] packet = new byte[in.position() - start];
            int end = in.position();
            in.position(start);
            in.get(packet);
            in.position(end);
            IMMessage message = IMMessageUtil.fromBytes(packet);
            // A packet that fromBytes cannot parse is still consumed, so decoding moves on to the
            // next packet.
            if (message != null) {
                out.write(message);
            }
            return true;
        }
    }
}
