/*
 * Matches an element when any of its ancestors strictly between it and the search root satisfies
 * the wrapped evaluator.
 */
package cn.com.pelrara.publicinspect;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

/**
 * Evaluator for :parent
 */
final class ParentEvaluator extends StructuralEvaluator {
    public ParentEvaluator(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    public final boolean matches(Element root, Element element) {
        boolean flag = false;
        // The root itself never matches, and the walk stops on reaching the root without testing
        // it. For example, in root > div > p, p matches only if div does.
        if (root != element)
            for(Element ancestor = element.parent(); ancestor != root; ancestor = ancestor.parent()) {
                if(evaluator.matches(root, ancestor)) {
                	flag = true;
                	break;
                }
        }

        return flag;
    }

    @Override
    public final String toString() {
        // Renders as :parent followed directly by the inner evaluator's text.
        return String.format(":parent%s", new Object[] {
            evaluator
        });
    }
}
