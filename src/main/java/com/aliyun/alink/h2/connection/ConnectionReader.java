/*
 * Callbacks for inbound HTTP/2 frames on a Netty channel: data, headers, stream resets, settings,
 * unknown frame types and GOAWAY. Each callback gets the channel context and, where the frame has
 * one, the stream id.
 */
package com.aliyun.alink.h2.connection;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http2.Http2Flags;
import io.netty.handler.codec.http2.Http2Headers;
import io.netty.handler.codec.http2.Http2Settings;

public interface ConnectionReader {
    public int onDataRead(ChannelHandlerContext ctx, int streamId, ByteBuf data, int padding, boolean endOfStream);

    public void onHeadersRead(ChannelHandlerContext ctx, int streamId, Http2Headers headers, int streamDependency, short weight, boolean exclusive, int padding, boolean endOfStream);

    /**
     * errorCode is the RST_STREAM frame's unsigned 32-bit HTTP/2 error code, widened to a long.
     */
    public void onRstStreamRead(ChannelHandlerContext ctx, int streamId, long errorCode);

    public void onSettingsRead(ChannelHandlerContext ctx, Http2Settings settings);

    public void onUnknownFrame(ChannelHandlerContext ctx, byte frameType, int streamId, Http2Flags flags, ByteBuf payload);

    public void onGoAwayRead(ChannelHandlerContext ctx, int lastStreamId, long errorCode, ByteBuf debugData);
}
