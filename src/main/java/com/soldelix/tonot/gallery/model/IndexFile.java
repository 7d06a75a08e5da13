/*
 * Reads and writes the disk thumbnail cache's index with Data streams, so numbers are big-endian.
 * The header takes 8 bytes and each node takes 4+4+8+4 = 20 bytes; 10 nodes make a 208-byte file.
 * read rejects a wrong magic number, or a negative file number, offset or length, with an
 * IOException. write goes through a .tmp file that is renamed over the target.
 */
package com.soldelix.tonot.gallery.model;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The disk cache's index file: a magic number, the node count, then each node's key, data file
 * number, offset and length.
 */
public class IndexFile {
    static final int MAGIC = 0x47494458; // "GIDX"
    public List<IndexNode> nodes = new ArrayList<>();

    public void read(File file) throws IOException {
        // The list is cleared first, so a read that throws leaves only the nodes read before the
        // error.
        nodes.clear();
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            if (in.readInt() != MAGIC) {
                throw new IOException("bad index file " + file);
            }
            // The count is not range-checked: a negative count reads no nodes, and a count too
            // large ends in an EOFException.
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                IndexNode node = new IndexNode();
                node.key = in.readInt();
                node.dataFileIndex = in.readInt();
                node.dataOffset = in.readLong();
                node.length = in.readInt();
                if (node.dataFileIndex < 0 || node.length < 0 || node.dataOffset < 0) {
                    throw new IOException("bad index node " + node);
                }
                nodes.add(node);
            }
        } finally {
            in.close();
        }
    }

    public void write(File file) throws IOException {
        File tmp = new File(file.getPath() + ".tmp");
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
        try {
            out.writeInt(MAGIC);
            out.writeInt(nodes.size());
            for (IndexNode node : nodes) {
                out.writeInt(node.key);
                out.writeInt(node.dataFileIndex);
                out.writeLong(node.dataOffset);
                out.writeInt(node.length);
            }
        } finally {
            out.close();
        }
        // The index file is replaced only after the .tmp file has been fully written and closed.
        if (!tmp.renameTo(file)) {
            throw new IOException("can't replace " + file);
        }
    }
}
