/*
 * Doubly linked tree node keeping its parent, first and last child, and previous and next
 * siblings. appendChild and insertAfter first unlink the moved node from wherever it sat, then
 * splice it in while keeping the parent's firstChild and lastChild correct. unlink joins the
 * neighbours, updates the parent's ends and clears the node's own links.
 */
package com.quatetra.sdk.node;

public abstract class Node {
    public Node parent;
    public Node firstChild;
    public Node lastChild;
    public Node prev;
    public Node next;

    public void appendChild(Node child) {
        child.unlink();
        child.parent = this;
        if (lastChild != null) {
            lastChild.next = child;
            child.prev = lastChild;
        } else {
            firstChild = child;
        }
        lastChild = child;
    }

    /**
     * Places sibling directly after this node under the same parent; for a node with no parent,
     * sibling only becomes its next.
     */
    public void insertAfter(Node sibling) {
        sibling.unlink();
        sibling.next = next;
        if (next != null) {
            next.prev = sibling;
        } else if (parent != null) {
            parent.lastChild = sibling;
        }
        sibling.prev = this;
        next = sibling;
        sibling.parent = parent;
    }

    public void unlink() {
        if (prev != null) {
            prev.next = next;
        } else if (parent != null) {
            parent.firstChild = next;
        }
        if (next != null) {
            next.prev = prev;
        } else if (parent != null) {
            parent.lastChild = prev;
        }
        parent = null;
        next = null;
        prev = null;
    }
}
