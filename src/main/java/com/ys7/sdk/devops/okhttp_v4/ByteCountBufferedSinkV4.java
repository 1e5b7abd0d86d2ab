/*
 * Wraps a raw okio Sink in a buffered sink of its own and sends byte-array data to the raw sink in
 * chunks of at most the configured byteCount. Only the three-argument byte-array write and
 * writeAll chunk. Each appends one chunk to the shared buffer and calls emitCompleteSegments,
 * which hands everything buffered straight to the raw sink. All other writes, flush and close go
 * to the inner buffered sink, so those bytes leave under its own emitting rules.
 */
package com.ys7.sdk.devops.okhttp_v4;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Sink;
import okio.Source;
import okio.Timeout;

public class ByteCountBufferedSinkV4 implements BufferedSink {
    public final BufferedSink bufferedSink;
    /**
     * Raw sink that emitCompleteSegments writes to directly; it and bufferedSink share the one
     * buffer returned by buffer().
     */
    public final Sink sink;
    /**
     * Largest chunk, in bytes, used by the chunked write and by writeAll.
     */
    public final long byteCount;

    public ByteCountBufferedSinkV4(Sink sink, long byteCount) {
        this.sink = sink;
        this.bufferedSink = Okio.buffer(sink);
        this.byteCount = byteCount;
    }

    @Override
    public Buffer buffer() {
        return bufferedSink.buffer();
    }

    @Override
    public void close() throws IOException {
        bufferedSink.close();
    }

    @Override
    public BufferedSink emit() throws IOException {
        return bufferedSink.emit();
    }

    // 拆包发送
    @Override
    public BufferedSink emitCompleteSegments() throws IOException {
        // Sends the whole current buffer, not only full segments, in one write; the sink consumes
        // those bytes, so the next chunk starts from an empty buffer.
        Buffer buffer = this.buffer();
        sink.write(buffer, buffer.size());
        return this;
    }

    @Override
    public void flush() throws IOException {
        bufferedSink.flush();
    }

    @Override
    public Buffer getBuffer() {
        return bufferedSink.getBuffer();
    }

    @Override
    public boolean isOpen() {
        return bufferedSink.isOpen();
    }

    @Override
    public OutputStream outputStream() {
        return bufferedSink.outputStream();
    }

    @Override
    public Timeout timeout() {
        return bufferedSink.timeout();
    }

    @Override
    public BufferedSink write(byte[] source, int offset, int byteCount) throws IOException {
        // Checks the inner buffered sink, so the chunked write refuses to run once close() has
        // gone through.
        if (!isOpen())
            throw new IllegalStateException("closed");
        // The parameter byteCount shadows the field, which is the chunk size; with a chunk size of
        // 1024 and 2500 bytes, ceil(2.44) gives 3 chunks, and 0 bytes gives none.
        long index = (long) Math.ceil((double) byteCount / this.byteCount);
        for (long i = 0; i < index; i++) {
            // In the 2500-byte example start runs 0, 1024, 2048 and subLength is 1024, 1024, then
            // 452 for the tail.
            long start = i * this.byteCount;
            long subLength = Math.min(this.byteCount, byteCount - start);
            // 丢到缓存区
            this.buffer().write(source, (int) (offset + start), (int) subLength);
            // 拆包发送
            this.emitCompleteSegments();
        }
        return this;
    }

    @Override
    public long writeAll(Source source) throws IOException {
        if (source == null) throw new IllegalArgumentException("source == null");
        long totalBytesRead = 0;
        // Each read moves up to byteCount bytes into the shared buffer and sends them at once; -1
        // marks the end of the source.
        for (long readCount; (readCount = source.read(buffer(), this.byteCount)) != -1; ) {
            totalBytesRead += readCount;
            this.emitCompleteSegments();
        }
        // Counts only bytes read from the source; anything already buffered goes out with the
        // first chunk but is not counted.
        return totalBytesRead;
    }

    @Override
    public int write(ByteBuffer source) throws IOException {
        // From here on every write delegates without chunking, and the ones returning a sink
        // return the inner buffered sink, so calls chained on that result skip this wrapper's
        // overrides.
        return bufferedSink.write(source);
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        bufferedSink.write(source, byteCount);
    }

    @Override
    public BufferedSink write(byte[] source) throws IOException {
        return bufferedSink.write(source);
    }

    @Override
    public BufferedSink write(ByteString byteString) throws IOException {
        return bufferedSink.write(byteString);
    }

    @Override
    public BufferedSink write(Source source, long byteCount) throws IOException {
        return bufferedSink.write(source, byteCount);
    }

    @Override
    public BufferedSink write(ByteString byteString, int offset, int byteCount) throws IOException {
        return bufferedSink.write(byteString, offset, byteCount);
    }

    @Override
    public BufferedSink writeByte(int i) throws IOException {
        return bufferedSink.writeByte(i);
    }

    @Override
    public BufferedSink writeDecimalLong(long v) throws IOException {
        return bufferedSink.writeDecimalLong(v);
    }

    @Override
    public BufferedSink writeHexadecimalUnsignedLong(long v) throws IOException {
        return bufferedSink.writeHexadecimalUnsignedLong(v);
    }

    @Override
    public BufferedSink writeInt(int i) throws IOException {
        return bufferedSink.writeInt(i);
    }

    @Override
    public BufferedSink writeIntLe(int i) throws IOException {
        return bufferedSink.writeIntLe(i);
    }

    @Override
    public BufferedSink writeLong(long v) throws IOException {
        return bufferedSink.writeLong(v);
    }

    @Override
    public BufferedSink writeLongLe(long v) throws IOException {
        return bufferedSink.writeLongLe(v);
    }

    @Override
    public BufferedSink writeShort(int i) throws IOException {
        return bufferedSink.writeShort(i);
    }

    @Override
    public BufferedSink writeShortLe(int i) throws IOException {
        return bufferedSink.writeShortLe(i);
    }

    @Override
    public BufferedSink writeString(String s, Charset charset) throws IOException {
        return bufferedSink.writeString(s, charset);
    }

    @Override
    public BufferedSink writeUtf8(String s) throws IOException {
        return bufferedSink.writeUtf8(s);
    }

    @Override
    public BufferedSink writeUtf8CodePoint(int codePoint) throws IOException {
        return bufferedSink.writeUtf8CodePoint(codePoint);
    }

    @Override
    public BufferedSink writeString(String s, int beginIndex, int endIndex, Charset charset) throws IOException {
        return bufferedSink.writeString(s, beginIndex, endIndex, charset);
    }

    @Override
    public BufferedSink writeUtf8(String s, int beginIndex, int endIndex) throws IOException {
        return bufferedSink.writeUtf8(s, beginIndex, endIndex);
    }
}
