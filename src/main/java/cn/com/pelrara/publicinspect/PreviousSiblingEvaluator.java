/*
 * Matches an element when any element sibling before it satisfies the wrapped evaluator.
 */
package cn.com.pelrara.publicinspect;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

/**
 * Evaluator for :prev* 
 */

final class PreviousSiblingEvaluator extends StructuralEvaluator {
    public PreviousSiblingEvaluator(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    public final boolean matches(Element root, Element element) {
        boolean flag = false;
        // The root never matches. Otherwise siblings are tested from nearest to first, stopping at
        // the first match; for example, with siblings a, b, c, element c matches if b or a does.
        if (root != element)
            for(Element sibling = element.previousElementSibling(); sibling != null; sibling = sibling.previousElementSibling()) {
                if(evaluator.matches(root, sibling)) {
                	flag=true;
                	break;
                }
        }

        return flag;
    }

    @Override
    public final String toString() {
        // Renders as :prev* followed directly by the inner evaluator's text.
        return String.format(":prev*%s", new Object[] {
            evaluator
        });
    }
}
