/*
 * Negates a wrapped jsoup Evaluator: an element matches exactly when the inner evaluator rejects
 * it against the same root.
 */
package cn.com.pelrara.publicinspect;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

/**
 * Evaluator for :not()
 */
final class NotEvaluator extends StructuralEvaluator {
    public NotEvaluator(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    public final boolean matches(Element root, Element element) {
        return !evaluator.matches(root, element);
    }

    @Override
    public final String toString() {
        // The inner evaluator's text is appended directly after :not, with no brackets added here.
        return String.format(":not%s", new Object[] {
            evaluator
        });
    }
}
