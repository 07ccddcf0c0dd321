/*
 * Provides a jsoup Evaluator that matches an element only when it is the same object as the search
 * root.
 */
package cn.com.pelrara.publicinspect;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

/**
 * Matches only the root element itself.
 */

final class IdentityEvaluator extends Evaluator {

     IdentityEvaluator()
     {
     }

     @Override
     public final boolean matches(Element root, Element element)
     {
         // This is reference identity, so an equal but distinct element does not match.
         return root == element;
     }
}
