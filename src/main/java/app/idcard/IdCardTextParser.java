/*
 * Extracts a RUT and an expiry date from OCR text of an ID card, and detects specimen cards by
 * their marker words. Every matcher runs on output of normalizeText, which strips diacritics,
 * uppercases and unifies dashes, so the patterns only need uppercase ASCII. parseRut checks the
 * first candidate from findRuts against a modulo 11 check digit, and parseExpiryDate looks for
 * exactly one date tied to an expiry label. findExpiryInBlocks works on positioned TextLine
 * blocks: it tries parseExpiryDate on each label block, and otherwise searches the blocks just
 * below the label. All methods are static and share no state.
 */
package app.idcard;

import app.camera.SortComparator;
import app.camera.TextLine;
import app.mapping.MappingFunction;
import java.text.Normalizer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Static utility class for parsing ID card OCR text.
 *
 * Extracts RUT and expiry date from OCR text extracted from the ID card.
 */
public abstract class IdCardTextParser {

    public static boolean isSpecimen(String text) {
        // Word boundaries keep the markers from matching inside longer words, and normalizing
        // first lets lowercase or accented variants match.
        Pattern p = Pattern.compile("\\b(?:MUESTRA|FICTICIO|SPECIMEN)\\b");
        return p.matcher(normalizeText(text)).find();
    }

    public static String normalizeText(String text) {
        // NFD splits accented letters into a base letter plus combining marks, which \p{M} then
        // removes, so "Expiración" becomes "EXPIRACION".
        String temp = Normalizer.normalize(text, Normalizer.Form.NFD);
        Pattern p = Pattern.compile("\\p{M}");
        String noDiacritics = p.matcher(temp).replaceAll("");
        String upper = noDiacritics.toUpperCase(Locale.ROOT);
        // The U+2013 and U+2014 dashes become '-', so the RUT and date patterns only need the
        // ASCII hyphen.
        return StringsKt.replace(StringsKt.replace(upper, (char) 0x2013, '-', false),
                                                          (char) 0x2014, '-', false);
    }

    public static String parseRut(String text) {
        // Only the first candidate in text order is checked; if it fails, null is returned without
        // trying later candidates.
        String rut = (String) CollectionsKt.firstOrNull(findRuts(text));
        if (rut == null) return null;
        int dashIndex = rut.indexOf('-', 0);
        // Without a dash the whole string is the body; the body must hold only decimal digits, or
        // the loop below throws IllegalArgumentException.
        String bodyStr = dashIndex == -1 ? rut : rut.substring(0, dashIndex);
        Long bodyValue = StringsKt.toLongOrNull(bodyStr);
        boolean isZero = bodyValue != null && bodyValue.longValue() == 0L;
        // An all-zero body is rejected here because its sum of 0 gives the verifier "0" and would
        // otherwise pass.
        if (isZero) return null;
        // Modulo 11 check digit: reversed digits weighted 2..7 cyclically
        String reversed = new StringBuilder(bodyStr).reverse().toString();
        ArrayList weighted = new ArrayList(reversed.length());
        for (int position = 0; position < reversed.length(); position++) {
            char digitChar = reversed.charAt(position);
            int digit = Character.digit((int) digitChar, 10);
            if (digit < 0) {
                throw new IllegalArgumentException("Char " + digitChar + " is not a decimal digit");
            }
            // Weights run 2,3,4,5,6,7,2,3 from the rightmost digit. Example: body 12345678
            // reversed is 87654321, giving 16+21+24+25+24+21+4+3 = 138.
            weighted.add(Integer.valueOf((position % 6 + 2) * digit));
        }
        int sum = 0;
        for (Object value : weighted) {
            sum += ((Number) value).intValue();
        }
        // sum % 11 lies in 0..10, so remainder lies in 1..11: 11 maps to "0" and 10 to "K".
        // Example: 138 % 11 = 6, so the verifier is 11 - 6 = 5.
        int remainder = 11 - sum % 11;
        String expectedVerifier = remainder != 10 ? remainder != 11 ? String.valueOf(remainder) : "0" : "K";
        // The text after the first dash must equal the expected verifier; without a dash the whole
        // rut is compared instead.
        if (!StringsKt.substringAfter(rut, '-', rut).equals(expectedVerifier)) return null;
        return rut;
    }

    public static Set findRuts(String text) {
        String temp = normalizeText(text);
        // The body is either one or two digits followed by two groups of three separated by a dot
        // or space (12.345.678), or seven or eight plain digits. It is followed by a hyphen with
        // optional spaces and a digit or K. The lookarounds stop a match from starting after a
        // digit or ending before a letter or digit.
        Regex regex = new Regex("(?<![0-9])([0-9]{1,2}(?:[. ][0-9]{3}){2}|[0-9]{7,8})\\s*-\\s*([0-9K])(?![A-Z0-9])");
        Sequence matches = regex.findAll(temp, 0);
        MappingFunction formatter = new MappingFunction(3);
        Iterator iterator = matches.iterator();
        if (!iterator.hasNext()) {
            return SetsKt.emptySet();
        }
        Object first = formatter.invoke(iterator.next());
        if (!iterator.hasNext()) {
            return SetsKt.setOf(first);
        }
        // Empty and single-match results use the Kotlin empty and singleton sets; otherwise
        // LinkedHashSet keeps first-seen order and drops duplicate formatted values.
        Set result = new LinkedHashSet();
        result.add(first);
        while (iterator.hasNext()) {
            result.add(formatter.invoke(iterator.next()));
        }
        return result;
    }

    public static String parseExpiryDate(String text) {
        String temp = text;
        // Each entry is a regex alternation for a month name, full or abbreviated; September also
        // accepts SETIEMBRE.
        List months = CollectionsKt.listOf("ENE(?:RO)?", "FEB(?:RERO)?", "MAR(?:ZO)?", "ABR(?:IL)?", "MAY(?:O)?",
                "JUN(?:IO)?", "JUL(?:IO)?", "AGO(?:STO)?", "SEP(?:TIEMBRE)?|SETIEMBRE",
                "OCT(?:UBRE)?", "NOV(?:IEMBRE)?", "DIC(?:IEMBRE)?");
        String normalized = normalizeText(temp);
        int index = 0;
        for (Object item : (Iterable) months) {
            int monthNum = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // The letter lookarounds replace only whole words, so "15 MARZO 2030" becomes "15 03
            // 2030" while MAYOR stays intact; the list position gives the two-digit month.
            String pattern = "(?<![A-Z])(?:" + item + ")(?![A-Z])";
            Pattern p = Pattern.compile(pattern);
            String numStr = String.format(Locale.ROOT, "%02d", monthNum);
            normalized = p.matcher(normalized).replaceAll(numStr);
            index++;
        }
        // The text is split into lines, which are then trimmed, and blank lines are dropped, so
        // idx below counts only non-blank lines.
        Iterator lineIterator = StringsKt.lineSequence(normalized).iterator();
        List tokens;
        if (!lineIterator.hasNext()) {
            tokens = CollectionsKt.emptyList();
        } else {
            Object firstLine = lineIterator.next();
            if (!lineIterator.hasNext()) {
                tokens = CollectionsKt.listOf(firstLine);
            } else {
                ArrayList allLines = new ArrayList();
                allLines.add(firstLine);
                while (lineIterator.hasNext()) {
                    allLines.add(lineIterator.next());
                }
                tokens = allLines;
            }
        }
        List trimmedTokens = new ArrayList(tokens.size());
        Iterator iterator = tokens.iterator();
        while (iterator.hasNext()) {
            String token = (String) iterator.next();
            CharSequence trimmed = StringsKt.trim((CharSequence) token);
            trimmedTokens.add(trimmed.toString());
        }
        List cleaned = new ArrayList();
        Iterator iterator2 = trimmedTokens.iterator();
        while (iterator2.hasNext()) {
            Object element = iterator2.next();
            String elem = (String)element;
            if (elem.length() <= 0) continue;
            cleaned.add(element);
        }
        // The day has one or two digits up to 39, the month goes up to 19, and the year has four
        // digits from 1000 to 2999. The parts are separated by runs of spaces, dots, slashes or
        // hyphens; calendar validity is left to LocalDate.of.
        Regex dp = new Regex("(?<![0-9])([0-3]?[0-9])[ ./-]+([01]?[0-9])[ ./-]+([12][0-9]{3})(?![0-9])");
        List foundDates = new ArrayList();
        int idx = 0;
        Iterator iterator3 = cleaned.iterator();
        while (iterator3.hasNext()) {
            // idx is advanced before the line is read, so inside the loop it already indexes the
            // following line.
            idx++;
            String line = (String) iterator3.next();
            Pattern lp = Pattern.compile("VENCIMIENTO|EXPIRACION|EXPIRY");
            if (!lp.matcher(line).find()) continue;
            // A label line that also contains NACIMIENTO or EMISION ends the whole call with null
            // rather than just skipping the line.
            if (!(!line.contains("NACIMIENTO") && !line.contains("EMISION"))) return null;
            String targetLine;
            boolean hasMatch = dp.toPattern().matcher(line).find();
            // A dateless label on the last line makes idx equal the list size, which yields null.
            if (hasMatch) targetLine = line;
            else if (idx < 0 || idx >= cleaned.size()) targetLine = null;
            else {
                // The date may be printed on the line following the label
                Object element2 = cleaned.get(idx);
                targetLine = (String)element2;
            }
            if (targetLine == null) return null;
            // The same exclusion applies when the following line is used.
            if (!(!targetLine.contains("NACIMIENTO") && !targetLine.contains("EMISION"))) return null;
            Sequence dateMatches = dp.findAll(targetLine, 0);
            List groups = SequencesKt.toList(dateMatches);
            int groupsSize = groups.size();
            // Zero or several dates on the target line count as ambiguous and return null.
            if (groupsSize != 1) return null;
            MatchResult match = (MatchResult)CollectionsKt.single(groups);
            LocalDate parsedDate;
            try {
                String d = match.getGroupValues().get(1);
                String m = match.getGroupValues().get(2);
                String y = match.getGroupValues().get(3);
                int year = Integer.parseInt(y);
                int month = Integer.parseInt(m);
                int day = Integer.parseInt(d);
                // LocalDate.of rejects impossible dates such as 31 02 2030, and the catch turns
                // that into null.
                parsedDate = LocalDate.of(year, month, day);
            } catch (Exception e) {
                return null;
            }
            int parsedYear = parsedDate.getYear();
            // Only years 1900 through 2199 are kept; any other year ends the whole call with null.
            if (parsedYear < 1900) return null;
            if (parsedYear < 2200) {
                String dateStr = parsedDate.toString();
                foundDates.add(dateStr);
                continue;
            } else return null;
        }
        // foundDates is a list, so two labels giving the same date still count as two and return
        // null. A single result is ISO text such as 2030-03-15.
        return foundDates.size() == 1 ? (String)foundDates.get(0) : null;
    }

    public static String findExpiryInBlocks(ArrayList blocks) {
        // Insertion order is label-block order, so the first label that yields a date decides the
        // result.
        Set detectedDates = new LinkedHashSet();
        ArrayList expiryBlocks = new ArrayList();
        Iterator iterator = blocks.iterator();
        while (iterator.hasNext()) {
            Object candidateObj = iterator.next();
            TextLine candidate = (TextLine)candidateObj;
            Pattern pattern = Pattern.compile("VENCIMIENTO|EXPIRACION|EXPIRY");
            String normalizedText = normalizeText(candidate.text);
            // Labels are detected on normalized text, while parseExpiryDate receives the raw block
            // text and normalizes it itself.
            if (!pattern.matcher(normalizedText).find()) continue;
            expiryBlocks.add(candidateObj);
        }
        Iterator iterator2 = expiryBlocks.iterator();
        while (iterator2.hasNext()) {
            Object expiryBlockObj = iterator2.next();
            TextLine expiryBlock = (TextLine)expiryBlockObj;
            // Block text may span several lines, so a date on the line after the label is found
            // here too.
            String inlineDate = parseExpiryDate(expiryBlock.text);
            if (inlineDate != null) {
                detectedDates.add(inlineDate);
            } else {
                int top = expiryBlock.top;
                int bottom = expiryBlock.bottom;
                int height = bottom - top;
                // Zero or negative heights become 1 so the search window below never collapses.
                height = Math.max(height, 1);
                // Blocks starting just below the label and overlapping it horizontally
                ArrayList candidates = new ArrayList();
                Iterator iterator3 = blocks.iterator();
                while (iterator3.hasNext()) {
                    Object blockCandidateObj = iterator3.next();
                    TextLine blockCandidate = (TextLine)blockCandidateObj;
                    int candidateTop = blockCandidate.top;
                    // Example: a label with top 100 and bottom 130 has height 30, so candidate
                    // tops from 120 to 250 qualify.
                    boolean isInRange = candidateTop >= bottom - (height / 3)
                            && candidateTop <= bottom + (4 * height);
                    if (!isInRange) continue;
                    // Blocks must overlap the label horizontally; blocks that only touch its edge
                    // are excluded.
                    if (blockCandidate.right <= expiryBlock.left) continue;
                    if (blockCandidate.left >= expiryBlock.right) continue;
                    // The label block lies inside its own window and is skipped by identity.
                    if (blockCandidate == expiryBlock) continue;
                    candidates.add(blockCandidateObj);
                }
                // Candidates are tried in the order given by SortComparator(0).
                List sortedCandidates = CollectionsKt.sortedWith((Iterable)candidates, (Comparator)new SortComparator(0));
                Iterator iterator4 = sortedCandidates.iterator();
                while (iterator4.hasNext()) {
                    Object candidateBlockObj = iterator4.next();
                    TextLine candidateBlock = (TextLine)candidateBlockObj;
                    String normalizedCandidate = normalizeText(candidateBlock.text);
                    Pattern boundaryPattern = Pattern.compile("NACIMIENTO|EMISION|EXPEDICION");
                    // A candidate holding another field label ends the search for this label, so
                    // the date that belongs to that field is never taken.
                    if (!boundaryPattern.matcher(normalizedCandidate).find()) {
                        // The prefixed label lets parseExpiryDate accept the candidate's first
                        // line; a candidate without a date is skipped and the next one is tried.
                        String candidateText = "VENCIMIENTO " + candidateBlock.text;
                        String candidateDate = parseExpiryDate(candidateText);
                        if (candidateDate == null) continue;
                        detectedDates.add(candidateDate);
                        break;
                    } else break;
                }
            }
        }
        // Returns null when no label block produced a date.
        return (String) CollectionsKt.firstOrNull((Iterable)detectedDates);
    }
}
