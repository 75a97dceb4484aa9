/*
 * Summarizes one document reading: an optional rut, whether the document was readable, and a list
 * of Check results. It also picks the single message to show the user. getFailureMessage scans the
 * checks twice, so a failing check outranks a required-but-unavailable one wherever each sits in
 * the list.
 */
package app.camera;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentReport {
    public final String rut;
    public final boolean readable;
    public final List checks;

    public DocumentReport(String rut, List checks, boolean readable) {
        this.rut = rut;
        this.readable = readable;
        this.checks = checks;
    }

    /**
     * Returns the help of the first check in state "failed". If there is no such check, or its
     * help is null, it returns the help of the first "required_unavailable" check, and after that
     * a fixed completion message. Example: [ok, required_unavailable(h1), failed(h2)] yields h2,
     * and [ok, required_unavailable(h1)] yields h1.
     */
    public final String getFailureMessage() {
        Iterable checks = (Iterable)this.checks;
        Iterator iterator = checks.iterator();

        Object element;
        Object failedElement;
        do {
            if (!iterator.hasNext()) {
                failedElement = null;
                break;
            }

            element = iterator.next();
            Check it = (Check)element;
            if (Intrinsics.areEqual(it.state, "failed")) {
                failedElement = element;
                break;
            }
        } while(true);

        Check failed = (Check)failedElement;
        if (failed != null) {
            String help = failed.help;
            if (help != null) {
                return help;
            }
        }

        // A fresh iterator restarts from the first element, because the first scan may have
        // stopped partway through the list.
        Iterator unavailableIterator = checks.iterator();

        Object unavailableElement;
        do {
            if (!unavailableIterator.hasNext()) {
                unavailableElement = null;
                break;
            }

            Object next = unavailableIterator.next();
            Check it = (Check)next;
            if (Intrinsics.areEqual(it.state, "required_unavailable")) {
                unavailableElement = next;
                break;
            }
        } while(true);

        Check unavailable = (Check)unavailableElement;
        if (unavailable != null) {
            return unavailable.help;
        } else {
            return "Comprobaciones del documento completadas.";
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DocumentReport)) return false;
        String rut = this.rut;
        DocumentReport report = (DocumentReport)other;
        if (!Intrinsics.areEqual(rut, report.rut)) return false;
        if (this.readable != report.readable) return false;
        if (!Intrinsics.areEqual(this.checks, report.checks)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A null rut hashes as 0, which matches equals, where two null ruts count as equal.
        int result = this.rut == null ? 0 : this.rut.hashCode();
        result = result * 31 + Boolean.hashCode(this.readable);
        result = result * 31 + this.checks.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Report(rut=" + this.rut + ", readable=" + this.readable + ", checks=" + this.checks + ")";
    }
}
