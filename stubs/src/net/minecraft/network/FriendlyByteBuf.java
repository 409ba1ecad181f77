// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    public final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final byte[] read;
    private int position;

    public FriendlyByteBuf(byte[] read) { this.read = read; }

    public FriendlyByteBuf m_130130_(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) written.write(value & 0x7F | 0x80);
        written.write(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        // Minecraft rejects a VarInt longer than five bytes; this loop has no such check.
        for (int shift = 0; ; shift += 7) {
            byte next = read[position++];
            value |= (next & 0x7F) << shift;
            if (next >= 0) return value;
        }
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        byte[] text = id.toString().getBytes(StandardCharsets.UTF_8);
        m_130130_(text.length).written.writeBytes(text);
        return this;
    }

    public ResourceLocation m_130281_() {
        int length = m_130242_();
        position += length;
        return new ResourceLocation(new String(read, position - length, length, StandardCharsets.UTF_8));
    }
}
