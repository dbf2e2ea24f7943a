/*
 * Immutable value pairing a ProcessingRequest with its ImageProxy, rejecting null for either at
 * construction. Both are exposed through the getSurface and getConfig accessors of
 * PacketPipeline.Builder, and equality reads the other object through those same accessors, so any
 * Builder holding equal values counts as equal.
 */
package app.camera;

import androidx.camera.core.ImageProxy;

public final class InputPacket extends PacketPipeline.Builder {
    public final ProcessingRequest processingRequest;
    public final ImageProxy imageProxy;

    public InputPacket(ProcessingRequest processingRequest, ImageProxy imageProxy) {
        if (processingRequest == null) {
            throw new NullPointerException("Null processingRequest");
        }
        this.processingRequest = processingRequest;
        if (imageProxy == null) {
            throw new NullPointerException("Null imageProxy");
        }
        this.imageProxy = imageProxy;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PacketPipeline.Builder) {

            ProcessingRequest otherRequest = ((PacketPipeline.Builder) obj).getSurface();

            return this.processingRequest.equals(otherRequest) && this.imageProxy.equals(((PacketPipeline.Builder) obj).getConfig());
        }
        return false;
    }

    public final int hashCode() {
        // Mixes both field hashes with the odd multiplier 1000003, so the two fields are weighted
        // differently instead of being simply XORed.
        return ((this.processingRequest.hashCode() ^ 1000003) * 1000003) ^ this.imageProxy.hashCode();
    }

    public final String toString() {
        return "InputPacket{processingRequest=" + this.processingRequest + ", imageProxy=" + this.imageProxy + "}";
    }

    public final ImageProxy getConfig() {
        return this.imageProxy;
    }

    public final ProcessingRequest getSurface() {
        return this.processingRequest;
    }
}
