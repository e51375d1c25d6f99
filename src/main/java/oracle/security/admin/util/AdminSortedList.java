package oracle.security.admin.util;

import java.util.Enumeration;
import java.util.Vector;

import oracle.bali.share.sort.Comparator;
import oracle.bali.share.sort.Search;
import oracle.bali.share.sort.Sort;

/**
 * This class is the parent class for smarter Vector
 * which provides:
 * <UL>
 * <LI> Built-in sort capabilities
 * <LI> Find on key
 * <LI> Call back hook "compare" to do customizable compare function
 * <LI> Compare a portion of the object
 * </UL>
 * <p>
 */
public abstract class AdminSortedList
	extends Vector
	implements Comparator
{
	/**
	 * Fixed value keeps serialised forms compatible across changes to this class.
	 */
	static final long serialVersionUID = 1613063033080804554L;

	/**
	 * Bit mask choosing which fields compareWithMask compares; keyMask selects the identifying
	 * fields.
	 */
	protected int compareMask = 0;
	protected int keyMask = 0;

	public AdminSortedList(int mask)
	{
		keyMask = mask;

		compareMask = mask;
	}

	public abstract int compareWithMask(
		Object o1,
		Object o2,
		int compareMask);
	public abstract void checkInstanceOf(Object o)
	throws ClassCastException;

	/**
	 * All bits set, so every field is compared.
	 */
	public static final int ALL_MASK = -1;
	public final int getMask()
	{
		return compareMask;
	}
	public final int getKeyMask()
	{
		return keyMask;
	}
	public final boolean isSortedByKey()
	{
		// Only when the two masks match can a key lookup use binary search.
		return keyMask == compareMask;
	}
	/*
	* verify if the vector is really sorted on current compareMask.
	*/
	public boolean isSorted()
	{
		return isSorted(compareMask);
	}

	/*
	* verify if the vector is really sorted on input compareMask.
	*/
	public boolean isSorted(int mask)
	{
		int i, r;

		for (i = 1; i < elementCount; i++)
		{
			r =
				compareWithMask(
					elementData[i -1],
					elementData[i],
					mask);

			// Equal neighbours still count as sorted; only a strictly greater predecessor breaks
			// the order.
			if (r > 0)
			{

				return false;
			}
		}
		return true;
	}
	//-------------------------------------------
	// Public methods
	//-------------------------------------------

	//
	// compare
	//
	// Override compare to based on MASK
	public final int compare(Object o1, Object o2)
	{

		return compareWithMask(o1, o2, compareMask);
	}

	//
	// Search
	//
	// the object passed can be a part of the object
	// or the entire object
	//
	// return index of the item or ITEM_NOT_FOUND
	//
	public final synchronized int search(Object obj)
	{
		// Binary search; valid only while the elements are sorted on compareMask.
		return Search.bSearch(obj, elementData, elementCount, this);
	}

	/*
	* Search using key
	*
	* return index of the item or ITEM_NOT_FOUND
	*
	*/
	public final synchronized int searchByKey(Object obj)
	{
		int i;
		Object o;

		if (isSortedByKey())
		{
			return Search.bSearch(obj, elementData, elementCount, this);

		}
		// Order is not by key, so each element is compared in turn.
		for (i = 0; i < elementCount; i++)
		{
			o = elementData[i];

			if (compareWithMask(o, obj, keyMask) == 0)
			{

				return i;
			}
		}

		return Search.ITEM_NOT_FOUND;
	}
	/*
	* sorted based on the compareMask
	*/
	public final synchronized void sort()
	{

		Sort.qSort(elementData, elementCount, this);
	}

	/*
	* Sort the vector based on the mask
	* ignore if size is 0
	*/
	public final synchronized void sortWithMask(int mask)
	 {
		compareMask = mask;
		// A zero mask skips the sort but is still stored as the compare mask.
		if ((elementCount > 0) && (compareMask != 0))
		{
			Sort.qSort(elementData, elementCount, this);

		}
	}

	/*
	* insert the element
	* if the item in the list is sorted by key,
	* then the new item will override the old object using
	* the key
	*
	* return: position where the item is inserted
	*
	*/
	public final synchronized int insertElement(Object obj)
	throws ClassCastException
	{
		int i = Search.ITEM_NOT_FOUND;
		Object element;
		int oldMask;
		int ret = -1;

		// Rejects objects of the wrong type before anything is changed.
		checkInstanceOf(obj);

		debug("AdminSortedList: insert: elementCount = " + elementCount);

		// Space is reserved first because bSearchAndInsert writes straight into elementData.
		ensureCapacity(elementCount + 1);

		if (isSortedByKey() == false)
		{
			debug("is sorted by non key");
			for (i = 0; i < elementCount; i++)
			{
				element = elementData[i];

				if (compareWithMask(obj, element, keyMask) == 0)
				{
					debug("find element at " + i);
					ret = i;
					// An element with an equal key is replaced in place, so keys stay unique.
					elementData[ret] = obj;

					break;
				}
			}
			if (ret == Search.ITEM_NOT_FOUND)
			{

				ret = Search.bSearch(obj, elementData, elementCount, this);
				debug("nonkey, ITEM_NOT_FOUND, index = " + ret);
				if (ret == Search.ITEM_NOT_FOUND)
				{
					// here because compareMask could be set to different mask
					// than key
					ret =
						Search.bSearchAndInsert(
							obj,
							elementData,
							elementCount,
							this);
					debug(
						"nonkey, ITEM_NOT_FOUND, bSearchAndInsert index = "
							+ ret);
					// bSearchAndInsert already placed the object, so only the count is updated
					// here.
					elementCount++;
				}
				else
				{

					// An equal element on compareMask exists, so the new one goes in beside it.
					insertElementAt(obj, ret);
					debug(
						"nonkey, ITEM_NOT_FOUND, insertElementAt index = "
							+ ret);
				}
			}
		}
		else
		{
			debug("is sorted by key");
			oldMask = compareMask;

			// Compares on the key for this lookup; the order then matches because the two masks
			// are equal.
			compareMask = keyMask;
			ret = Search.bSearch(obj, elementData, elementCount, this);

			debug("index = " + ret);
			// The mask is restored before the insert, which uses compareMask.
			compareMask = oldMask;

			if (ret == Search.ITEM_NOT_FOUND)
			{

				debug("Search.ITEM_NOT_FOUND");

				ret =
					Search.bSearchAndInsert(obj, elementData, elementCount, this);
				elementCount++;
			}
			else
			{
				debug("replace old element");
				// Same key found: replaced, so the size does not change.
				elementData[ret] = obj;
			}
		}

		return ret;
	}
	/*
	* remove the object with the same key from the list
	* and return it, or null if not found
	*/
	public final synchronized Object removeKey(Object obj)
	{
		int oldMask, ret = Search.ITEM_NOT_FOUND;
		Object element;
		int i;
		Object oldObj = null;

		if (isSortedByKey() == false)
		{
			for (i = 0; i < elementCount; i++)
			{
				element = elementData[i];

				if (compareWithMask(obj, element, keyMask) == 0)
				{
					oldObj = element;
					// Only the first element with the key is removed.
					removeElementAt(i);
					break;
				}
			}

		}
		else
		{
			oldMask = compareMask;

			compareMask = keyMask;
			ret = Search.bSearch(obj, elementData, elementCount, this);

			compareMask = oldMask;

			if (ret != Search.ITEM_NOT_FOUND)
			{

				oldObj = elementData[ret];
				removeElementAt(ret);
			}
		}

		return oldObj;
	}

	/*
	* diff [contrast] against this. Elements of this list not found in
	* [contrast] are stored in the [changedList].
	*/
	final public void diff(AdminSortedList contrast, AdminSortedList changedList)
	{

		// Works on a clone, so sorting leaves the caller's list order alone.
		AdminSortedList contrastList = (AdminSortedList) contrast.clone();

		// sort both using this mask
		// or do we have to do a compare using complete object
		contrastList.sortWithMask(compareMask);

		Enumeration leftEnum = elements();
		Enumeration rightEnum = contrastList.elements();
		Object obj, nextObj;

		// while both lists are not at the end..
		while (leftEnum.hasMoreElements()
			&& rightEnum.hasMoreElements())
		{

			obj = leftEnum.nextElement();
			nextObj = rightEnum.nextElement();

			// A merge walk; this list must already be sorted on compareMask.
			while (compare(obj, nextObj) != 0)
			{

				if (compare(obj, nextObj) > 0)
				{

					if (rightEnum.hasMoreElements())
					{
						nextObj = rightEnum.nextElement();
					}
					else
					{

						// Right side used up while the left is still larger, so this element is
						// missing there.
						changedList.insertElement(obj);

						break;
					}
				}
				else
				{

					changedList.insertElement(obj);

					if (leftEnum.hasMoreElements())
					{
						obj = leftEnum.nextElement();
					}
					else
					{

						break;
					}
				}
			}
		}

		while (leftEnum.hasMoreElements())
		{

			changedList.insertElement(leftEnum.nextElement());
		}

		// The clone is never used.
		AdminSortedList aList = (AdminSortedList) changedList.clone();
	}

	// 
	// add any elements in the leftList which are not in the rightList
	// ....
	//
	final public void diffWithMask(
		AdminSortedList contrastList,
		AdminSortedList changedList,
		int mask)
	{
		// The clone is sorted, so this list is not reordered.
		AdminSortedList arr = (AdminSortedList) clone();

		arr.sortWithMask(mask);

		arr.diff(contrastList, changedList);

	}
	//
	// diff 2 list with specific mask
	//
	public final static void diff(
		AdminSortedList left,
		AdminSortedList right,
		AdminSortedList leftDeltaElements,
		AdminSortedList rightDeltaElements,
		AdminSortedList leftDeltaChangedElements,
		AdminSortedList rightDeltaChangedElements,
		int mask)
	{
		// clone the left and right so that the order of iitem won't change
		AdminSortedList leftArr = (AdminSortedList) left.clone();
		AdminSortedList rightArr = (AdminSortedList) right.clone();

		if (leftDeltaElements != null)
			leftDeltaElements.removeAllElements();
		if (rightDeltaElements != null)
			rightDeltaElements.removeAllElements();
		if (leftDeltaChangedElements != null)
			leftDeltaChangedElements.removeAllElements();
		if (rightDeltaChangedElements != null)
			rightDeltaChangedElements.removeAllElements();

		// Both lists are ordered by the left list's key mask, so they must use the same key
		// layout.
		int keyMask = leftArr.getKeyMask();
		// sort them based on KEY MASK
		leftArr.sortWithMask(keyMask);
		rightArr.sortWithMask(keyMask);

		if (leftDeltaElements != null)
		{
			leftDeltaElements.sortWithMask(keyMask);
		}
		if (rightDeltaElements != null)
		{
			rightDeltaElements.sortWithMask(keyMask);
		}
		if (leftDeltaChangedElements != null)
		{
			leftDeltaChangedElements.sortWithMask(keyMask);
		}
		if (rightDeltaChangedElements != null)
		{
			rightDeltaChangedElements.sortWithMask(keyMask);
		}
		// add whatever specifies in the mask
		int newCompareMask = keyMask | mask;

		Enumeration leftEnum = leftArr.elements();
		Enumeration rightEnum = rightArr.elements();

		Object obj, nextObj;

		// while both lists are not at the end..
		while (leftEnum.hasMoreElements()
			&& rightEnum.hasMoreElements())
		{
			obj = leftEnum.nextElement();
			nextObj = rightEnum.nextElement();
			// Merge walk by key; each unmatched element goes to its side's delta list.
			while (leftArr.compare(obj, nextObj) != 0)
			{
				if (leftArr.compare(obj, nextObj) > 0)
				{
					if (rightDeltaElements != null)
					{
						rightDeltaElements.insertElement(nextObj);
					}
					if (rightEnum.hasMoreElements())
					{
						nextObj = rightEnum.nextElement();
					}
					else
					{
						if (leftDeltaElements != null)
						{
							leftDeltaElements.insertElement(obj);
						}
						break;
					}
				}
				else
				{
					if (leftDeltaElements != null)
					{
						leftDeltaElements.insertElement(obj);
					}
					if (leftEnum.hasMoreElements())
					{
						obj = leftEnum.nextElement();
					}
					else
					{
						if (rightDeltaElements != null)
						{
							rightDeltaElements.insertElement(nextObj);
						}
						break;
					}
				}
			}
			// same key !!!!
			// test compare again with real mask
			if (leftArr.compare(obj, nextObj) == 0)
			{

				if (leftArr
					.compareWithMask(obj, nextObj, newCompareMask)
					!= 0)
				{
					// add into the object change list
					if (leftDeltaChangedElements != null)
					{
						leftDeltaChangedElements.insertElement(obj);
					}
					if (rightDeltaChangedElements != null)
					{
						rightDeltaChangedElements.insertElement(nextObj);
					}
				}
			}
		}
		// Whatever remains on one side has no match on the other.
		while (leftEnum.hasMoreElements())
		{
			obj = leftEnum.nextElement();

			if (leftDeltaElements != null)
			{
				leftDeltaElements.insertElement(obj);
			}
		}

		while (rightEnum.hasMoreElements())
		{
			obj = rightEnum.nextElement();

			if (rightDeltaElements != null)
			{
				rightDeltaElements.insertElement(obj);
			}
		}
	}

	protected void debug(String str)
	{
		

		return;

	}
	//
	// boolean comparison...
	//
	public int compareBool(boolean b1, boolean b2)
	{
		// Orders false before true, giving -1, 0 or 1.
		int retCode = 0;

		if (b1 != b2)
		{
			if (b1)
			{
				retCode = 1;
			}
			else
			{
				retCode = -1;
			}
		}
		return retCode;
	}
}
